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

/**
 * 计算方式: how a period's winning number is worked out, and for the period given (extra id)
 * its numbers once drawn.
 */
public class JiSuanFnagShiActivity extends BaseOneYActivity {

	private static final String RULE = "1、商品的最后一个号码分配完毕后，取全站最后50个参与时间；\n"
			+ "2、将这50个时间（精确到毫秒）的数值相加得到总和A；\n"
			+ "3、幸运号码 = A除以该商品总需人次所得的余数 + 10000001。\n\n";

	private TextView content;

	@Override
	public void initView() {
		setContentView(R.layout.newsdetail);
		((TextView) findViewById(R.id.layout_title_bar_title_tv)).setText("计算方式");
		findViewById(R.id.layout_title_bar_back_iv).setOnClickListener(this);
		content = (TextView) findViewById(R.id.content);
		content.setText(RULE);
	}

	@Override
	public void initData() {
		RequestParams params = new RequestParams();
		params.put("gid", getIntent().getStringExtra("id"));
		Basehttp.getInstance().postGoodDetail(this, params, new ResponseHandler() {
			@Override
			public void onSuccess(Response mResponse) {
				try {
					JSONObject goods = new JSONObject(mResponse.getData());
					String code = goods.optString("q_user_code");
					content.setText(RULE + "本期总需" + goods.optString("zongrenshu") + "人次，"
							+ (code.equals("null") ? "尚未开奖。" : "幸运号码：" + code));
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
