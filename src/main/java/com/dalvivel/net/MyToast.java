/*
 * Toast helpers. The static show and showLong methods display a plain system toast and do nothing
 * for a null context, while an instance builds a custom view. setInfo stores text and a mode; then
 * show(duration) or show(gravity, ...) cancels the instance's previous mToast and shows a new
 * Toast. That toast holds an icon chosen by the mode beside centred white text sized by its
 * length. The instance itself, though a Toast subclass, is never shown; only mToast is.
 */
package com.dalvivel.net;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class MyToast extends Toast {

	/** 模式一：Toast成功 **/
	public static final int TOAST_SUCCESS = 0;
	/** 模式二：Toast失败 **/
	public static final int TOAST_FAILED = 1;
	/** 模式三：Toast警告 **/
	public static final int TOAST_WARN = 2;
	/** 模式四：Toast自定义 **/
	public static final int TOAST_OTHER = 3;

	/** 当前显示的Toast对象 **/
	private Toast mToast;
	/** 传递消息内容 **/
	private String mContentText;
	/** 消息的类型：0:成功 1:失败 2:警告 3:自定义 **/
	private int mModeId;
	/** 字体大小 **/
	private float mSize = 10;

	/** 新建Toast用的上下文 **/
	private Context mContext;

	private int imageResource=android.R.drawable.stat_sys_warning;
	
	public MyToast(Context context) {
		super(context);
		mContext = context;
	}

	public int getImageResource() {
		return imageResource;
	}

	public void setImageResource(int imageResource) {
		this.imageResource = imageResource;
	}

	public static void show(Context mContext, String text) {
		if (mContext != null) {
			Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
		}
	}

	public static void showLong(Context mContext, String text) {
		if (mContext != null) {
			Toast.makeText(mContext, text, Toast.LENGTH_LONG).show();
		}
	}

	public static void show(Context mContext, int text) {
		if (mContext != null) {
			Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 设置toast的参数信息
	 * 
	 * @param text
	 * @param modeId
	 */
	public void setInfo(String text, int modeId) {
		mContentText = text;
		mModeId = modeId;
	}

	public void setInfo(int resId, int modeId) {
		// Uses the context given to the constructor, so a null context there makes this call
		// throw.
		mContentText = mContext.getString(resId);
		mModeId = modeId;
	}

	/**
	 * 显示Toast
	 * 
	 * @param gravity
	 * @param xOffset
	 * @param yOffset
	 * @param duration
	 */
	public void show(int gravity, int xOffset, int yOffset, int duration) {
		// Toast在显示前如果已经显示，则取消当前的显示，重新覆盖显示最新的
		if (mToast != null) {
			// Cancelling first keeps at most one of this instance's toasts on screen; a new Toast
			// is built each time because its view, gravity and duration are set per call.
			mToast.cancel();
		}
		// 重新构造Toast，设置屏幕显示的对齐位置X,Y轴的偏移量
		mToast = new Toast(mContext);
		mToast.setGravity(gravity, xOffset, yOffset);
		mToast.setView(createView());// 返回自定义类型View
		mToast.setDuration(duration);
		mToast.show();
	}

	public void show(int duration) {
		// Toast在显示前如果已经显示，则取消当前的显示，重新覆盖显示最新的
		if (mToast != null) {
			mToast.cancel();
		}
		// 重新构造Toast，居中显示
		mToast = new Toast(mContext);
		mToast.setGravity(Gravity.CENTER, 0, 0);
		mToast.setView(createView());// 返回自定义类型View
		mToast.setDuration(duration);
		mToast.show();
	}

	/**
	 * 创建View视图
	 * 
	 * @return
	 */
	private View createView() {
		// 1.构造LinearLayout
		LinearLayout v = new LinearLayout(mContext);
		v.setOrientation(LinearLayout.HORIZONTAL);
		v.setGravity(Gravity.CENTER_VERTICAL);

		// 2.设置透明背景色，透明度为127
		v.setBackgroundColor(Color.TRANSPARENT);
		v.getBackground().setAlpha(127);

		// 3.构造组件分别为：ImageView、TextView
		ImageView iv = createImageView();
		TextView tv = createTextView();

		// 4.组装View
		v.addView(iv);
		v.addView(tv);

		return v;
	}

	/**
	 * 创建静态ImageView
	 * 
	 * @return
	 */
	private ImageView createImageView() {
		ImageView iv = new ImageView(mContext);
		// Modes 0 to 2 all use the system warning icon, and mode 3 uses imageResource, which
		// defaults to that same icon; any other mode leaves the ImageView empty.
		switch (mModeId) {
		case TOAST_SUCCESS:
			iv.setImageResource(android.R.drawable.stat_sys_warning);
			break;
		case TOAST_FAILED:
			iv.setImageResource(android.R.drawable.stat_sys_warning);
			break;
		case TOAST_WARN:
			iv.setImageResource(android.R.drawable.stat_sys_warning);
			break;
		case TOAST_OTHER:
			iv.setImageResource(getImageResource());
			break;
		}

		return iv;
	}

	/**
	 * 创建TextView
	 * 
	 * @return
	 */
	private TextView createTextView() {
		// A null message becomes empty, so the length checks below always have a string to
		// measure.
		if (this.mContentText == null) {
			mContentText = "";
		}
		// Sizes are in sp: 0 to 10 characters get 20, 11 to 25 get 18, and 26 to 40 get 16. Longer
		// text keeps the current mSize, which is 10 until a shorter text has been shown on this
		// instance. For example, a 30-character message is drawn at 16.
		int textLength = mContentText.length();
		if (0 <= textLength && textLength <= 10) {
			mSize = 20;
		}
		if (11 <= textLength && textLength <= 25) {
			mSize = 18;
		}
		if (26 <= textLength && textLength <= 40) {
			mSize = 16;
		}

		TextView tv = new TextView(mContext);
		tv.setText(mContentText);
		tv.setTextSize(mSize);
		tv.setTextColor(Color.WHITE);
		tv.setGravity(Gravity.CENTER);

		return tv;
	}

}
