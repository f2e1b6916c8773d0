/*
 * Holds one won period with every value as a String. Only buzhou has a setter, so the delivery
 * step can be changed after loading. The goods, shipping company and company code keep their
 * loaded values.
 */
package com.dalvivel.model;

/** A won period (orderlist) and the step of its delivery, buzhou 1 to 5. */
public class ZhongJiangModel {

	private String id;
	private String shopid;
	private String sid;
	private String shopname;
	private String money;
	private String shopqishu;
	private String q_end_time;
	private String huode;
	private String company;
	private String company_code;
	/**
	 * Kept as text such as "3", so comparing it with a step number needs parsing or string
	 * equality.
	 */
	private String buzhou;
	private String thumb;

	public String getId() {
		return id;
	}

	public String getShopid() {
		return shopid;
	}

	public String getSid() {
		return sid;
	}

	public String getShopname() {
		return shopname;
	}

	public String getMoney() {
		return money;
	}

	public String getShopqishu() {
		return shopqishu;
	}

	public String getQ_end_time() {
		return q_end_time;
	}

	public String getHuode() {
		return huode;
	}

	public String getCompany() {
		return company;
	}

	public String getCompany_code() {
		return company_code;
	}

	public String getBuzhou() {
		return buzhou;
	}

	public void setBuzhou(String buzhou) {
		this.buzhou = buzhou;
	}

	public String getThumb() {
		return thumb;
	}
}
