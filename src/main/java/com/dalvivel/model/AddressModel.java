package com.dalvivel.model;

/** A shipping address of the user, as useraddress lists it. */
public class AddressModel {

	private String id;
	private String sheng;
	private String shi;
	private String xian;
	private String jiedao;
	private String shouhuoren;
	private String mobile;

	public String getId() {
		return id;
	}

	public String getShouhuoren() {
		return shouhuoren;
	}

	public String getMobile() {
		return mobile;
	}

	/** Province, city, county and street in one line. */
	public String getFullAddress() {
		return sheng + " " + shi + " " + xian + " " + jiedao;
	}
}
