/*
 * A holder for one show-order, with every value as a String. sd_photolist packs photo file names
 * into one comma-separated string, which UserShowOrderActivity splits and prefixes with
 * HttpUrl.IMG_PATH.
 */
package com.dalvivel.model;

/** A show-order (shaidanlist). */
public class ShaiDanModel {

	private String sd_userid;
	private String user_img;
	private String username;
	private String sd_title;
	private String sd_content;
	private String sd_photolist;
	private String buy_time;
	private String sd_time;

	public String getSd_userid() {
		return sd_userid;
	}

	public String getUser_img() {
		return user_img;
	}

	public String getUsername() {
		return username;
	}

	public String getSd_title() {
		return sd_title;
	}

	public String getSd_content() {
		return sd_content;
	}

	public String getSd_photolist() {
		return sd_photolist;
	}

	public String getBuy_time() {
		return buy_time;
	}

	public String getSd_time() {
		return sd_time;
	}
}
