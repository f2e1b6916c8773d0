/*
 * Holds one order's shop, goods, price, status, reply and payment data as strings, each behind a
 * getter/setter pair that stores or returns the value unchanged, with no validation or conversion.
 * It implements Serializable without declaring serialVersionUID, so the JVM derives one from the
 * class shape. Adding, removing or renaming a member changes that ID, and instances serialized
 * before the change then fail to deserialize with InvalidClassException.
 */
package com.dalvivel.model;

import java.io.Serializable;

public class OrderModel implements Serializable {

	private String shop_id;
	private String good_tran;
	private String shop_name;
	private String order_status;
	/**
	 * Prices are kept as text; callers must parse before doing arithmetic, and null or non-numeric
	 * text passes through unchanged.
	 */
	private String goods_price;
	private String seller_reply;
	private String buyer_reply;
	private String goods_id;
	private String protect_status;
	private String order_value;
	private String goods_thumb;
	private String order_id;
	/**
	 * Two fields share one declaration; both are plain strings with their own accessors below.
	 */
	private String complaint,payid;
	private String goods_name;//商品名称
	private String transport_status;//物流状态
	private String type_id;
	private String type_content;
	private String transport_price;//运送费用
	/**
	 * A count held as a string, like the prices, so "3" and "03" are distinct values here.
	 */
	private String count_order;
	private String order_num;//订单编号
	private String pay_status;//支付状态

	public String getShop_id() {
		return shop_id;
	}

	/**
	 * Setters accept null and empty strings; nothing here rejects them.
	 */
	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getBuyer_reply() {
		return buyer_reply;
	}

	public void setBuyer_reply(String buyer_reply) {
		this.buyer_reply = buyer_reply;
	}

	public String getOrder_status() {
		return order_status;
	}

	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}
	
	/**
	 * pay_status, order_status, transport_status and protect_status are independent strings; this
	 * class keeps no consistency between them.
	 */
	public String getPay_status() {
		return pay_status;
	}

	public void setPay_status(String pay_status) {
		this.pay_status = pay_status;
	}


	public String getGood_tran() {
		return good_tran;
	}

	public void setGood_tran(String good_tran) {
		this.good_tran = good_tran;
	}

	public String getShop_name() {
		return shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}

	public String getSeller_reply() {
		return seller_reply;
	}

	public void setSeller_reply(String seller_reply) {
		this.seller_reply = seller_reply;
	}

	public String getProtect_status() {
		return protect_status;
	}

	public void setProtect_status(String protect_status) {
		this.protect_status = protect_status;
	}

	public String getOrder_num() {//订单编号
		return order_num;
	}

	public void setOrder_num(String order_num) {
		this.order_num = order_num;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	/**
	 * order_value is stored separately from goods_price and transport_price, and is not computed
	 * from them here.
	 */
	public String getOrder_value() {
		return order_value;
	}

	public void setOrder_value(String order_value) {
		this.order_value = order_value;
	}

	public String getGoods_thumb() {
		return goods_thumb;
	}

	public void setGoods_thumb(String goods_thumb) {
		this.goods_thumb = goods_thumb;
	}

	public String getComplaint() {
		return complaint;
	}

	public void setComplaint(String complaint) {
		this.complaint = complaint;
	}

	public String getTransport_status() {
		return transport_status;
	}

	public void setTransport_status(String transport_status) {
		this.transport_status = transport_status;
	}

	public String getType_id() {
		return type_id;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}

	public String getType_content() {
		return type_content;
	}

	public void setType_content(String type_content) {
		this.type_content = type_content;
	}

	public String getPayid() {
		return payid;
	}

	public void setPayid(String payid) {
		this.payid = payid;
	}

	public String getCount_order() {
		return count_order;
	}

	public void setCount_order(String count_order) {
		this.count_order = count_order;
	}

	public String getTransport_price() {
		return transport_price;
	}

	/**
	 * Like every setter here, it overwrites the previous value with no check.
	 */
	public void setTransport_price(String transport_price) {
		this.transport_price = transport_price;
	}
}
