/*
 * Holds one order id, with a getter and no setter.
 */
package com.dalvivel.model;

public class OrderItem {

	private String order_id;

	public String getOrder_id() {
		return order_id;
	}
}
