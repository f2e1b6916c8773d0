package com.dalvivel.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.io.File;

public class AppUtils {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** A mainland mobile number: 11 digits starting with 13 to 19. */
	public static boolean isMobileNO(String mobile) {
		return mobile != null && mobile.matches("1[3-9]\\d{9}");
	}

	/** Where picked and taken photos go; its parent exists, callers make the folder. */
	public static String getImageFileDirs() {
		return appDir() + File.separator + Constants.IMAGES;
	}

	/** Where photos are kept until they are uploaded; its parent exists, callers make the folder. */
	public static String getUpdateFileDirs() {
		return appDir() + File.separator + Constants.UPDATE;
	}

	private static String appDir() {
		File dir = new File(Environment.getExternalStorageDirectory(), Constants.APPNAME);
		dir.mkdirs();
		return dir.getAbsolutePath();
	}
}
