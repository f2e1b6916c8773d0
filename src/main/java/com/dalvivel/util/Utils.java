package com.dalvivel.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class Utils {

	/** The display settings that the screens share for server images. */
	public static DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	public static String getCurrentTimeStamp() {
		return String.valueOf(System.currentTimeMillis());
	}
}
