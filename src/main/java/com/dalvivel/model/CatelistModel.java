/*
 * A holder for one goods category, with its id, name and picture; the class itself never sets its
 * fields.
 */
package com.dalvivel.model;

/** A goods category (catelist). */
public class CatelistModel {

	private String cateid;
	private String name;
	private String thumb;

	public String getCateid() {
		return cateid;
	}

	public String getName() {
		return name;
	}

	public String getThumb() {
		return thumb;
	}
}
