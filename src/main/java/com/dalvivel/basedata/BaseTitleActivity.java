/*
 * Wraps every subclass layout in a common title-bar screen. onCreate installs basetitle through
 * super.setContentView and keeps the back button, the content frame and the title text view. Each
 * setContentView overload then replaces the frame's children instead of the whole window, so
 * subclasses must call super.onCreate first, while content is still null.
 */
package com.dalvivel.basedata;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalvivel.cn.R;

public class BaseTitleActivity extends Activity {
	/* 左返回键 */
	public Button btnLeft;
	/* 容纳其他布局的框架 */
    private FrameLayout content;
    TextView maintitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/* 设置主layout */
		super.setContentView(R.layout.basetitle);
		btnLeft = (Button) findViewById(R.id.back);
		content = (FrameLayout) findViewById(R.id.content);
		maintitle = (TextView) findViewById(R.id.titlebar_text);
	}
	
	@Override
	public void setContentView(int layoutResID) {
		// Inflated without a parent, so the layout's root layout_ attributes are dropped and the
		// FrameLayout applies its own defaults.
		View view = LayoutInflater.from(this).inflate(layoutResID, null);
		setContentView(view);
	}
	
	@Override
	public void setContentView(View view) {
		content.removeAllViews();
		content.addView(view);
	}
	
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		content.removeAllViews();
		content.addView(view, params);
	}
	
	/**
	 * 改变标题
	 * @param title
	 */
	public void changeTitle(String title){
		maintitle.setText(title);
	}
	
	/**
	 * 添加左边的事件响应
	 * @param listener
	 */
	public void setOnLeftButton(View.OnClickListener listener) {
		btnLeft.setVisibility(View.VISIBLE);
		btnLeft.setOnClickListener(listener);
	}
}
