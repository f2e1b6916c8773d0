/*
 * Loading dialog that inflates R.layout.loading_progress, sizes its box and shows a message line
 * set through setTitle. All three constructors call init, so loadTv is found before any setTitle
 * call. show swallows exceptions from Dialog.show, so a failed show leaves the dialog hidden with
 * no error raised.
 */
package com.dalvivel.net;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvivel.cn.R;

public class LoadProgressView extends Dialog {
	private TextView loadTv;
	private Handler handler = new Handler();
	private Runnable runnable;

	public LoadProgressView(Context context) {
		super(context);
		init(context);
	}

	public LoadProgressView(Context context, int theme) {
		super(context, theme);
		init(context);
	}

	protected LoadProgressView(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init(context);
	}

	private void init(Context context) {
		setContentView(R.layout.loading_progress);// 设置布局

		LinearLayout ll = (LinearLayout) findViewById(R.id.loading_dialog_lin);
		FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) ll.getLayoutParams();
		// Width and height both take a third of Constants.getHeigth(context) with integer
		// division, giving a square box; a value of 1920 yields 640 by 640.
		frameParams.width = Constants.getHeigth(context)/3;
		frameParams.height = Constants.getHeigth(context)/3;
		ll.setLayoutParams(frameParams);
		loadTv = ((TextView) findViewById(R.id.loading_tv_data));
	}

	@Override
	public void show() {
		try {
			super.show();
		} catch (Exception e) {
			return;
		}
	}

	public void setTitle(String msg) {
		if (loadTv != null)
			loadTv.setText(msg);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		if (runnable != null) {
			handler.removeCallbacks(runnable);
		}
	}

}
