/*
 * Bundles six public string fields with no accessors; serialVersionUID is pinned to 1, keeping
 * serialized copies readable after compatible edits.
 */
package com.dalvivel.model;

import java.io.Serializable;

public class ShopInfo implements Serializable{
	public String id;
	
	public String price;
	
	public String name;
	
	public String num;
	
	public String time;
	
	public String img;

	private static final long serialVersionUID = 1L;
}
