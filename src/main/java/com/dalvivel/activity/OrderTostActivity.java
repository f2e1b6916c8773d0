/*
 * Shows a payment result notice. The "paytype" extra chooses the message. Either the back arrow,
 * the keepgoing button or the hardware back key finishes this screen and also finishes any live
 * PayOrderActivity, SureOrderActivity and GoodDetailActivity through their static instance fields,
 * so the user leaves the whole purchase chain in one step.
 */
package com.dalvivel.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvivel.adapter.GoldRecordAdapter;
import com.dalvivel.basedata.BaseOneYActivity;
import com.dalvivel.cn.R;
import com.dalvivel.util.CustomListView;

/**
 * 支付提示
 * 
 * 
 */
public class OrderTostActivity extends BaseOneYActivity {

	TextView texright, tv,tvvv;
	GoldRecordAdapter adapter;
	CustomListView listview;
	String type = "0";
	Button keepgoing;

	@Override
	public void initView() {
		setContentView(R.layout.ordertost);
		// This overwrites the "0" default with the extra.
		type = getIntent().getStringExtra("paytype");
		findViewById(R.id.layout_title_bar_back_iv).setOnClickListener(this);
		findViewById(R.id.keepgoing).setOnClickListener(this);
		tv = (TextView) findViewById(R.id.layout_title_bar_title_tv);
		tvvv = (TextView) findViewById(R.id.tvvv);
		keepgoing = (Button) findViewById(R.id.keepgoing);
        tv.setText("支付提示");
		// Only the value "1" replaces the text with the recharge-success message; any other value
		// keeps the layout's own text.
		if (type.equals("1")) {
			tvvv.setText("充值成功！");
		}
	}

	@Override
	public void initData() {

	}

	@Override
	public void ViewClick(View v) {
		switch (v.getId()) {
		case R.id.layout_title_bar_back_iv:
			// finish() only schedules closing, so the code after it still runs and can close the
			// earlier screens in the chain.
			finish();
			// Each instance is checked for null, so a screen that was never opened is simply
			// skipped.
			if (null != PayOrderActivity.instance) {
				System.out.println("有进入结束。。。。");
				PayOrderActivity.instance.finish();
			}
			if (null != SureOrderActivity.instance) {
				SureOrderActivity.instance.finish();
			}
			if (null != GoodDetailActivity.instance) {
				GoodDetailActivity.instance.finish();
			}
			break;
		case R.id.keepgoing:
			finish();
			if (null != PayOrderActivity.instance) {
				System.out.println("有进入结束。。。。");
				PayOrderActivity.instance.finish();
			}
			if (null != SureOrderActivity.instance) {
				SureOrderActivity.instance.finish();
			}
			if (null != GoodDetailActivity.instance) {
				GoodDetailActivity.instance.finish();
			}
			break;
			
		default:
			break;
		}
	}

	@Override
	public void dataAdd() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press is acted on, ignoring auto-repeat. It performs the same teardown as
		// the buttons.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			if (null != PayOrderActivity.instance) {
				PayOrderActivity.instance.finish();
			}
			if (null != SureOrderActivity.instance) {
				SureOrderActivity.instance.finish();
			}
			if (null != GoodDetailActivity.instance) {
				GoodDetailActivity.instance.finish();
			}
		}
		// Returning false reports the key as not consumed by this method.
		return false;
	}

}
