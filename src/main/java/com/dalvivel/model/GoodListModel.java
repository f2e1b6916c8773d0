/*
 * A holder for one goods in a list, with every value kept as a String, including price, counts and
 * progress, so callers must parse them before any arithmetic. There are only getters, so the
 * fields are filled from outside the class.
 */
package com.dalvivel.model;

/** A goods of a category, zone or search list (goodslist). */
public class GoodListModel {

	private String id;
	private String title;
	private String qishu;
	private String money;
	private String jindu;
	private String canyurenshu;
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

	public String getQishu() {
		return qishu;
	}

	public String getMoney() {
		return money;
	}

	public String getJindu() {
		return jindu;
	}

	public String getCanyurenshu() {
		return canyurenshu;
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
