/*
 * Keeps one shared instance that, on its first creation, makes a folder under the external storage
 * root and fixes a single APK file path inside it. start() checks a busy flag and the URL, shows a
 * toast when either check fails, and otherwise stores the caller's handler and launches a worker
 * thread whose run sets the busy flag.
 */
package com.dalvivel.util;

import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import java.io.File;

public class DownloadApk {

	public static final String TAG = "DownloadApk";

	public static final int DOWNLOAD_APK_PROGRESS = 0;
	public static final int DOWNLOAD_APK_SUCCESS = 1;
	public static final int DOWNLOAD_APK_FAIL = 2;

	private String filePath;
	
	private boolean isDownloading = false;

	private static DownloadApk downloadApk = null;

	private Handler downloadHandler;

	/**
	 * The instance is created on the first call only, so the constructor's folder setup runs once
	 * while the class stays loaded.
	 */
	public static DownloadApk getInstance() {
		if (downloadApk == null) {
			downloadApk = new DownloadApk();
		}
		return downloadApk;
	}

	private DownloadApk() {
		String apkDir = Environment.getExternalStorageDirectory().toString() + File.separator + "yuwoyg";
		File dirs = new File(apkDir);
		if (!dirs.exists()) {
			dirs.mkdirs();
		}
		// The file name is fixed, so every instance and every call target the same one file.
		filePath = apkDir + File.separator + "yuwoyg.apk";
	}

	/**
	 * A null or empty url fails TextUtils.isEmpty; on success the given handler replaces any
	 * handler stored by an earlier call.
	 */
	public void start(String url, Handler downloadHandler) {
		if(isDownloading) {
			ToastUtils.toast("正在下载中");
		}else if(TextUtils.isEmpty(url)) {
			ToastUtils.toast("下载地址错误");
		}else {
			this.downloadHandler = downloadHandler;
			new DownloadThread(url).start();
		}
	}

	private class DownloadThread extends Thread {
		private String url;
		public DownloadThread(String url) {
			this.url = url;
		}

		@Override
		public void run() {
			isDownloading = true;
		}
	}

}
