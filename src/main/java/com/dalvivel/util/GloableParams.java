/*
 * Holds two mutable static values shared across the app: an int that starts at 30 and a boolean
 * flag.
 */
package com.dalvivel.util;

public class GloableParams {
	
	public static int COUNTDOWN = 30;
	
	
	public static boolean falg = false;

}
