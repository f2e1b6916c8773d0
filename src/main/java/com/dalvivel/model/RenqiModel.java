/*
 * A holder for one goods in the popular and newest grids, with all values as Strings. It has the
 * same fields as GoodListModel except qishu and canyurenshu, and only getters.
 */
package com.dalvivel.model;

/** A goods of the popular and newest grids (rqzxlist). */
public class RenqiModel {

	private String id;
	private String title;
	private String money;
	private String jindu;
	private String shenyurenshu;
	private String zongrenshu;
	private String thumb;
	private String yunjiage;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getMoney() {
		return money;
	}

	public String getJindu() {
		return jindu;
	}

	public String getShenyurenshu() {
		return shenyurenshu;
	}

	public String getZongrenshu() {
		return zongrenshu;
	}

	public String getThumb() {
		return thumb;
	}

	public String getYunjiage() {
		return yunjiage;
	}
}
