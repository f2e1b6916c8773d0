/*
 * Shows and hides one shared loading dialog while network requests run. getInstance hands out a
 * lazily created singleton whose mDialog is reused across show calls. show and dismiss both post
 * their work to the Activity's UI thread, so the context passed in must be an Activity. When the
 * user cancels the dialog with the back key, the listener aborts the context's HTTP requests
 * through HttpUntil.doSyncCancel and drops mDialog, so the next show builds a fresh dialog.
 */
package com.dalvivel.net;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.dalvivel.cn.R;

public class CustomDialog {
	private static CustomDialog instance;
	private LoadProgressView mDialog;

	/**
	 * 单例调用
	 * 
	 * @return
	 */
	public static CustomDialog getInstance() {
		if (instance == null) {
			instance = new CustomDialog();
		}
		return instance;
	}

	/**
	 * 屏蔽调外部类产生对象
	 */
	private CustomDialog() {
	}

	public void show(final Context context, final String text) {
		show(context, text, null);
	}

	public void show(final Context context, final String text,
			final String key) {
		if (context == null || text == null) {
			return;
		}
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Only the first show after a dismiss or cancel creates the view, using that
				// call's context; later calls just retitle the existing dialog and replace its
				// cancel listener.
				if (mDialog == null) {
					mDialog = new LoadProgressView(context, R.style.selectorDialog2);
				}
				mDialog.setTitle(text);
				mDialog.setCancelable(true);
				mDialog.setCanceledOnTouchOutside(false);
				mDialog.setOnCancelListener(new MyOnCancelListener(context, key));
				if (!mDialog.isShowing()) {
					mDialog.show();
				}
			}
		});
	}

	private class MyOnCancelListener implements DialogInterface.OnCancelListener {

		private Context context;
		private String key;

		public MyOnCancelListener(Context context, String key) {
			this.context = context;
			this.key = key;
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			HttpUntil.doSyncCancel(context, true);
			mDialog =null;
		}
	};

	public void dismiss(final Context context) {
		if (context == null) {
			return;
		}
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mDialog != null) {
					mDialog.dismiss();
					mDialog = null;
				}
			}
		});
	}
	
	/**
	 * Reads mDialog directly instead of posting to the UI thread, so a show that is still queued
	 * there reports false.
	 */
	public boolean isShowing(){
		if(mDialog != null){
			return mDialog.isShowing();
		}
		return false;
	}
}
