package com.dalvivel.activity;

import com.dalvivel.cn.R;
import com.dalvivel.net.Basehttp;
import com.dalvivel.net.Response;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 计算方式: how a period's winning number is worked out, and for the period given (extra id)
 * its numbers once drawn.
 */
public class JiSuanFnagShiActivity extends TextPageActivity {

	private static final String RULE = "1、商品的最后一个号码分配完毕后，取全站最后50个参与时间；\n"
			+ "2、将这50个时间（精确到毫秒）的数值相加得到总和A；\n"
			+ "3、幸运号码 = A除以该商品总需人次所得的余数 + 10000001。\n\n";

	@Override
	protected int layout() {
		return R.layout.newsdetail;
	}

	@Override
	protected String title() {
		return "计算方式";
	}

	@Override
	public void initData() {
		show(RULE);
		RequestParams params = new RequestParams();
		params.put("gid", getIntent().getStringExtra("id"));
		Basehttp.getInstance().postGoodDetail(this, params, new PageHandler() {
			@Override
			public void onSuccess(Response mResponse) {
				try {
					JSONObject goods = new JSONObject(mResponse.getData());
					String code = goods.optString("q_user_code");
					// As on the detail, the number shows once the countdown is over (shicha "0").
					show(RULE + "本期总需" + goods.optString("zongrenshu") + "人次，"
							+ (code.equals("null") || !goods.optString("shicha").equals("0") ? "尚未开奖。" : "幸运号码：" + code));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
