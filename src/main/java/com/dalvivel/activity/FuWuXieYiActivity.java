/*
 * Shows the service agreement. initData posts cid 21 through postKeFu, and on success the response
 * data is read as a JSON object whose value string goes into the content view through
 * TextPageActivity.show.
 */
package com.dalvivel.activity;

import com.dalvivel.cn.R;
import com.dalvivel.net.Basehttp;
import com.dalvivel.net.Response;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/** 服务协议: the service agreement, as the server's site settings hold it (webinfo cid 21). */
public class FuWuXieYiActivity extends TextPageActivity {

	@Override
	protected int layout() {
		return R.layout.fuwuxieyi;
	}

	@Override
	protected String title() {
		return "服务协议";
	}

	@Override
	public void initData() {
		RequestParams params = new RequestParams();
		params.put("cid", "21");
		// PageHandler only logs the raw answer. If the data does not parse, the error is printed
		// and the content view keeps its layout text.
		Basehttp.getInstance().postKeFu(this, params, new PageHandler() {
			@Override
			public void onSuccess(Response mResponse) {
				try {
					show(new JSONObject(mResponse.getData()).optString("value"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
