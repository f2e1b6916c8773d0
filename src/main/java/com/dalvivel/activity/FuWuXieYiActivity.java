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

import org.json.JSONException;
import org.json.JSONObject;

/** 服务协议: the service agreement, as the server's site settings hold it (webinfo cid 21). */
public class FuWuXieYiActivity extends BaseOneYActivity {

	@Override
	public void initView() {
		setContentView(R.layout.fuwuxieyi);
		((TextView) findViewById(R.id.layout_title_bar_title_tv)).setText("服务协议");
		findViewById(R.id.layout_title_bar_back_iv).setOnClickListener(this);
	}

	@Override
	public void initData() {
		RequestParams params = new RequestParams();
		params.put("cid", "21");
		Basehttp.getInstance().postKeFu(this, params, new ResponseHandler() {
			@Override
			public void onSuccess(Response mResponse) {
				try {
					((TextView) findViewById(R.id.content)).setText(new JSONObject(mResponse.getData()).optString("value"));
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
