/*
 * Holds two shared string keys, one for a countdown and one for time.
 */
package com.dalvivel.basedata;

public class Commons {
	/* 倒计时 */
	public static final String COUNTDOWN = "countdown";
	public static final String TIMER = "time";

}
