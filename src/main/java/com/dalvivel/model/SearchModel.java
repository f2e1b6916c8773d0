package com.dalvivel.model;

/** A search keyword of the local history. */
public class SearchModel {

	private String titlename;

	public String getTitlename() {
		return titlename;
	}

	public void setTitlename(String titlename) {
		this.titlename = titlename;
	}
}
