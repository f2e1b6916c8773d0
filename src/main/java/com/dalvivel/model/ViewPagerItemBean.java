package com.dalvivel.model;

/** One banner page: its picture's URL and title. */
public class ViewPagerItemBean {

	private String img;
	private String title;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
