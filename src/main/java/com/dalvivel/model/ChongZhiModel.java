package com.dalvivel.model;

/** A row of the gold, recharge, red bag and message lists; each list fills the fields of its kind. */
public class ChongZhiModel {

	private String id;
	private String title;
	private String content;
	private String money;
	private String score;
	private String type;
	private String status;
	private String condition;
	private String time;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getMoney() {
		return money;
	}

	public String getScore() {
		return score;
	}

	public String getType() {
		return type;
	}

	public String getStatus() {
		return status;
	}

	public String getCondition() {
		return condition;
	}

	public String getTime() {
		return time;
	}
}
