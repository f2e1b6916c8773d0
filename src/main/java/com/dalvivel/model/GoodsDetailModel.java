/*
 * A mutable holder for one goods period that the cart, order and detail screens pass around; being
 * Serializable, it can travel between them. Most values are Strings, but shenyurenshu and
 * zongrenshu are ints and yunjiage a double. buyNum and select hold the cart's own state. Every
 * field has a setter except yunjiage, which can only be filled when the object is read in.
 */
package com.dalvivel.model;

import java.io.Serializable;

/**
 * One goods (a period of it) as the cart, the order and the detail screens hold it; Gson fills
 * it from the goods lists, and the cart adds the count to buy and the selection.
 */
public class GoodsDetailModel implements Serializable {

	/**
	 * A fixed version, so a serialized copy reads back while the fields stay compatible; changing
	 * it makes earlier serialized forms fail to load.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String sid;
	private String title;
	private String thumb;
	private String jindu;
	private String username;
	private String ip;
	private String goucode;
	private String gonumber;
	private String q_end_time;
	private String q_user_code;
	private String qishu;
	private String img;
	/**
	 * The number the user wants to buy; it is 0, the int default, until the cart sets it.
	 */
	private int buyNum;
	private int shenyurenshu;
	private int zongrenshu;
	/**
	 * No setter, so it keeps whatever value it was filled with.
	 */
	private double yunjiage;
	/**
	 * The cart's checked state; false by default.
	 */
	private boolean select;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getJindu() {
		return jindu;
	}

	public void setJindu(String jindu) {
		this.jindu = jindu;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getGoucode() {
		return goucode;
	}

	public void setGoucode(String goucode) {
		this.goucode = goucode;
	}

	public String getGonumber() {
		return gonumber;
	}

	public void setGonumber(String gonumber) {
		this.gonumber = gonumber;
	}

	public String getQ_end_time() {
		return q_end_time;
	}

	public void setQ_end_time(String q_end_time) {
		this.q_end_time = q_end_time;
	}

	public String getQ_user_code() {
		return q_user_code;
	}

	public void setQ_user_code(String q_user_code) {
		this.q_user_code = q_user_code;
	}

	public String getQishu() {
		return qishu;
	}

	public void setQishu(String qishu) {
		this.qishu = qishu;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public int getBuyNum() {
		return buyNum;
	}

	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}

	public int getShenyurenshu() {
		return shenyurenshu;
	}

	public void setShenyurenshu(int shenyurenshu) {
		this.shenyurenshu = shenyurenshu;
	}

	public int getZongrenshu() {
		return zongrenshu;
	}

	public void setZongrenshu(int zongrenshu) {
		this.zongrenshu = zongrenshu;
	}

	public double getYunjiage() {
		return yunjiage;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
