package com.dalvivel.model;

/** A banner item of GetBannerJson: a picture's URL, or the count and message of an empty answer. */
public class WebServiceItem {

	private String imgurl;
	private String size;
	private String msg;

	public WebServiceItem(String size, String msg) {
		this.size = size;
		this.msg = msg;
	}

	public WebServiceItem(String imgurl) {
		this.imgurl = imgurl;
	}
}
