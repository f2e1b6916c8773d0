package com.dalvivel.model;

/** A zone of the home grid (adlist): its category id, name and picture. */
public class ZhuanQuMdodel {

	private String cid;
	private String zqname;
	private String img;

	public String getCid() {
		return cid;
	}

	public String getZqname() {
		return zqname;
	}

	public String getImg() {
		return img;
	}
}
