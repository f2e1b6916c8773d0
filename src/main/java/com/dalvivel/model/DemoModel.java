package com.dalvivel.model;

/** An amount choice of the recharge screen; the editable one takes any amount. */
public class DemoModel {

	private String content;
	private boolean edit;

	public DemoModel(String content, boolean edit) {
		this.content = content;
		this.edit = edit;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public boolean isEdit() {
		return edit;
	}
}
