/*
 * Shows the participation numbers passed in the "haoma" extra in one text view, under a fixed
 * title. ViewClick sends the back icon to onBackPressed and opens GoldRecordActivity for the
 * lookjl view.
 */
package com.dalvivel.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvivel.basedata.BaseOneYActivity;
import com.dalvivel.cn.R;

/*
 * 参与号码
 *
 */
public class ShowHaoMaActivity extends BaseOneYActivity {
	TextView tv, shuoming, haoma,tishi;
	EditText duihuan;
	String jinbi = "0";
	String code = "";

	@Override
	public void initView() {
		setContentView(R.layout.showhaoma);
		findViewById(R.id.layout_title_bar_back_iv).setOnClickListener(this);
		tv = (TextView) findViewById(R.id.layout_title_bar_title_tv);
		tv.setText("参与号码");
		// The extra's string is shown exactly as passed, with no formatting or splitting.
		code = getIntent().getStringExtra("haoma");
		haoma = (TextView) findViewById(R.id.haoma);
		haoma.setText(code);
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
		case R.id.lookjl:
			Intent intent = new Intent(ShowHaoMaActivity.this, GoldRecordActivity.class);
			startActivity(intent);
			break;

		}
	}

	@Override
	public void dataAdd() {
		
	}
}
