package com.dalvivel.model;

/** A full period of the latest-revealed grid (zuixinlist): seconds to its reveal, then its winner. */
public class JieXiaoModel {

	private String id;
	private String title;
	private String thumb;
	private String qishu;
	private String money;
	private String shicha;
	private String username;
	private String q_user_code;
	/** The tick of the grid's count (TimerService) at which the countdown ends; set as the row arrives. */
	private int end;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getThumb() {
		return thumb;
	}

	public String getQishu() {
		return qishu;
	}

	public String getMoney() {
		return money;
	}

	public String getShicha() {
		return shicha;
	}

	public String getUsername() {
		return username;
	}

	public String getQ_user_code() {
		return q_user_code;
	}

	public int getEnd() {
		return end;
	}

	public void setEnd(int end) {
		this.end = end;
	}
}
