/*
 * Lists the announcement titles. initData fetches the ad list, and the handler turns the JSON
 * array into one numbered text for TextPageActivity.show.
 */
package com.dalvivel.activity;

import com.dalvivel.cn.R;
import com.dalvivel.net.Basehttp;
import com.dalvivel.net.Response;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;

/** 平台公告: the platform's announcements, which the banner list carries (ipiclist, 系统公告). */
public class GongGaoActivity extends TextPageActivity {

	@Override
	protected int layout() {
		return R.layout.newsdetail;
	}

	@Override
	protected String title() {
		return "平台公告";
	}

	@Override
	public void initData() {
		Basehttp.getInstance().getAdList(this, new RequestParams(), new PageHandler() {
			@Override
			public void onSuccess(Response mResponse) {
				try {
					JSONArray list = new JSONArray(mResponse.getData());
					StringBuilder text = new StringBuilder();
					for (int i = 0; i < list.length(); i++) {
						// Each entry becomes its 1-based index, the list mark and its title,
						// followed by a blank line, so three entries read 1、A, 2、B, 3、C. A missing
						// title shows as an empty string.
						text.append(i + 1).append("、").append(list.getJSONObject(i).optString("title")).append("\n\n");
					}
					show(text);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
