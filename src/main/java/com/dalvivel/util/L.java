/*
 * Writes debug messages to the Android log under one fixed tag.
 */
package com.dalvivel.util;

import android.util.Log;

public class L {

	private static final String TAG = "dalvivel";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}
}
