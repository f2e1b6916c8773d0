/*
 * Built by UserShowOrderActivity from a ShaiDanModel. All seven values come through the
 * constructor and only getters follow. The urls list is stored as given, not copied, so later
 * changes to the caller's list show here.
 */
package com.dalvivel.model;

import java.util.ArrayList;

/** A show-order as its list shows it, with the full URLs of its photos. */
public class ItemEntity {

	private String sd_userid;
	private String user_img;
	private String username;
	private String sd_content;
	private String buy_time;
	private String sd_time;
	/**
	 * Full photo URLs, already prefixed with HttpUrl.IMG_PATH by the caller.
	 */
	private ArrayList<String> urls;

	public ItemEntity(String sd_userid, String user_img, String username, String sd_content, String buy_time, String sd_time, ArrayList<String> urls) {
		this.sd_userid = sd_userid;
		this.user_img = user_img;
		this.username = username;
		this.sd_content = sd_content;
		this.buy_time = buy_time;
		this.sd_time = sd_time;
		this.urls = urls;
	}

	public String getSd_userid() {
		return sd_userid;
	}

	public String getUser_img() {
		return user_img;
	}

	public String getUsername() {
		return username;
	}

	public String getSd_content() {
		return sd_content;
	}

	public String getBuy_time() {
		return buy_time;
	}

	public String getSd_time() {
		return sd_time;
	}

	public ArrayList<String> getUrls() {
		return urls;
	}
}
