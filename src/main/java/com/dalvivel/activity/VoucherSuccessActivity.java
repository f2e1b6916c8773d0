/*
 * A screen that shows the paymoneysuccess layout under a fixed title. The title-bar back button,
 * the only view given a click listener here, leaves it through onBackPressed.
 */
package com.dalvivel.activity;

import android.view.View;
import android.widget.TextView;

import com.dalvivel.adapter.GoldRecordAdapter;
import com.dalvivel.basedata.BaseOneYActivity;
import com.dalvivel.cn.R;
import com.dalvivel.util.CustomListView;

public class VoucherSuccessActivity extends BaseOneYActivity{
	CustomListView listview ;
	TextView texright,tv;
	GoldRecordAdapter adapter;
	
	@Override
	public void initView() {
		setContentView(R.layout.paymoneysuccess);
		findViewById(R.id.layout_title_bar_back_iv).setOnClickListener(this);
		tv=(TextView) findViewById(R.id.layout_title_bar_title_tv);
		tv.setText("充值");
	}

	@Override
	public void initData() {

	}

	@Override
	public void ViewClick(View v) {
		switch (v.getId()) {
		case R.id.layout_title_bar_back_iv:
			this.onBackPressed();
			break;
		

		default:
			break;
		}

	}

	@Override
	public void dataAdd() {

	}

	
}
