package com.dalvivel.basedata;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;

/**
 * Base of the app's screens: onCreate runs initView (which sets the content view) and then
 * initData; every click this activity listens to goes to ViewClick.
 */
public abstract class BaseOneYActivity extends Activity implements View.OnClickListener {

	/** The screen's width in pixels, for views sized from it. */
	public static int width;

	protected Gson gson = new Gson();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		width = getResources().getDisplayMetrics().widthPixels;
		initView();
		initData();
	}

	public abstract void initView();

	public abstract void initData();

	public abstract void dataAdd();

	public abstract void ViewClick(View v);

	@Override
	public void onClick(View v) {
		ViewClick(v);
	}

	/** Whether a touch falls outside the focused EditText v, so that the keyboard should go. */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (!(v instanceof EditText)) {
			return false;
		}
		Rect bounds = new Rect();
		v.getGlobalVisibleRect(bounds);
		return !bounds.contains((int) event.getRawX(), (int) event.getRawY());
	}
}
