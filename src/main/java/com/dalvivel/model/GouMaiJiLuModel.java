/*
 * Holds one purchase record with every value as a String. Goods fields and the codes have only
 * getters, while gonumber, username, userimg, ip and time also have setters. So those five can be
 * changed after loading, and the rest stay as loaded.
 */
package com.dalvivel.model;

/** A purchase (buylist, zzjxlist, yjxlist): the goods and period bought, the buyer and the numbers. */
public class GouMaiJiLuModel {

	private String shopid;
	private String shopname;
	private String money;
	private String shopqishu;
	private String thumb;
	private String gonumber;
	private String goucode;
	private String q_end_time;
	/**
	 * q_end_time and q_user_code have only getters and keep their loaded values.
	 */
	private String q_user_code;
	private String username;
	private String userimg;
	private String ip;
	private String time;

	public String getShopid() {
		return shopid;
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

	public String getThumb() {
		return thumb;
	}

	public String getGonumber() {
		return gonumber;
	}

	public void setGonumber(String gonumber) {
		this.gonumber = gonumber;
	}

	public String getGoucode() {
		return goucode;
	}

	public String getQ_end_time() {
		return q_end_time;
	}

	public String getQ_user_code() {
		return q_user_code;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUserimg() {
		return userimg;
	}

	public void setUserimg(String userimg) {
		this.userimg = userimg;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
