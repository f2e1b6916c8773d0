package com.dalvivel.activity;

import android.view.View;
import android.widget.TextView;

import com.dalvivel.basedata.BaseOneYActivity;
import com.dalvivel.cn.R;
import com.dalvivel.net.Basehttp;
import com.dalvivel.net.Constants;
import com.dalvivel.net.Response;
import com.dalvivel.net.ResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;

/** 平台公告: the platform's announcements, which the banner list carries (ipiclist, 系统公告). */
public class GongGaoActivity extends BaseOneYActivity {

	@Override
	public void initView() {
		setContentView(R.layout.newsdetail);
		((TextView) findViewById(R.id.layout_title_bar_title_tv)).setText("平台公告");
		findViewById(R.id.layout_title_bar_back_iv).setOnClickListener(this);
	}

	@Override
	public void initData() {
		Basehttp.getInstance().getAdList(this, new RequestParams(), new ResponseHandler() {
			@Override
			public void onSuccess(Response mResponse) {
				try {
					JSONArray list = new JSONArray(mResponse.getData());
					StringBuilder text = new StringBuilder();
					for (int i = 0; i < list.length(); i++) {
						text.append(i + 1).append("、").append(list.getJSONObject(i).optString("title")).append("\n\n");
					}
					((TextView) findViewById(R.id.content)).setText(text);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onResult(String result) {
				Constants.showTag(result);
			}
		});
	}

	@Override
	public void ViewClick(View v) {
		onBackPressed();
	}

	@Override
	public void dataAdd() {
	}
}
