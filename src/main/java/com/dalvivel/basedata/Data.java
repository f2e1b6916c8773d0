/*
 * Cart state held in mutable static fields shared by the whole process: an int id, a float total
 * and a list of item maps.
 */
package com.dalvivel.basedata;

import java.util.ArrayList;
import java.util.HashMap;

public class Data {
	/*存储购物车的id*/
	public static int arrayList_cart_id=0;
	/*购物车总价格*/
	public static float Allprice_cart=0f;
	/* 购物车数据 */
	public static ArrayList<HashMap<String, Object>> arrayList_cart =new ArrayList<HashMap<String,Object>>();
	
}
