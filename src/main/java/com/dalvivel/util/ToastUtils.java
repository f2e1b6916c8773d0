/*
 * Shows every message through one reused long-duration toast, so a new message replaces the text
 * on screen rather than queuing another toast.
 */
package com.dalvivel.util;

import android.widget.Toast;

import com.dalvivel.basedata.AppData;

public class ToastUtils {

	private static Toast mToast;

	public static void toast(String toastStr) {
		if (mToast == null) {
			mToast = Toast.makeText(AppData.getInstance(), "",
					Toast.LENGTH_LONG);
		}
		// A null message is shown as empty text.
		if (toastStr == null) {
			toastStr = "";
		}
		mToast.setText(toastStr);
		mToast.show();
	}

}
