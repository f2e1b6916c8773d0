/*
 * Shows the result of a WeChat payment. onCreate and onNewIntent pass the incoming intent to the
 * WeChat API object, which calls back onReq or onResp on this activity. onResp writes a cancel,
 * success or failure message into the result text, and on success resets SPUtils.payresult to 0.
 * Leaving by the title back button, the keep-shopping view or the hardware back key closes this
 * screen, along with any pay, confirm-order and goods-detail screens still held in their static
 * instance fields.
 */
package com.dalvivel.cn.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dalvivel.activity.GoodDetailActivity;
import com.dalvivel.activity.PayOrderActivity;
import com.dalvivel.activity.SureOrderActivity;
import com.dalvivel.basedata.BaseActivity;
import com.dalvivel.cn.R;
import com.dalvivel.util.SPUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPayEntryActivity extends BaseActivity implements
		IWXAPIEventHandler {

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

	private IWXAPI api;
	TextView payresult;
	TextView keepshop;
	/**
	 * Copied once from the shared static when the activity is constructed, so later changes to
	 * SPUtils.payresult are not seen here.
	 */
	int resultpay = SPUtils.payresult;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);

		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		// The layout is already set, so onResp can find its text view even though init has not run
		// yet.
		api.handleIntent(getIntent(), this);
		init();

	}
public void init(){
	this.changeTitle("支付结果");
	 setOnLeftButton(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
			
			if (PayOrderActivity.instance != null) {
				System.out.println("有进入结束。。。。");
				PayOrderActivity.instance.finish();
			}
			if (SureOrderActivity.instance != null) {
				SureOrderActivity.instance.finish();
			}
			if (GoodDetailActivity.instance != null) {
				GoodDetailActivity.instance.finish();
			}
			
		}
	});
	 findViewById(R.id.keppshop).setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finish();
			if (PayOrderActivity.instance != null) {
				System.out.println("有进入结束。。。。");
				PayOrderActivity.instance.finish();
			}
			if (SureOrderActivity.instance != null) {
				SureOrderActivity.instance.finish();
			}
			if (GoodDetailActivity.instance != null) {
				GoodDetailActivity.instance.finish();
			}
			
		}
	});
	 
}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent() in step with the newest intent, so a result delivered to this running
		// instance is also handled.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		// Requests are not handled and just close the screen.
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);

		System.out.println("是否有回调");
		// Looked up on every response because onCreate triggers this callback before init runs.
		payresult = (TextView) findViewById(R.id.payresult);
		// 5: WeChat pay response
		if (resp.getType() == 5) {
			if (resp.errCode == -2) {
				payresult.setText("取消支付！");
			} else if (resp.errCode == 0) {
				payresult.setText("支付成功！");
				// Only success resets the shared flag; cancel and failure leave it as it was.
				SPUtils.payresult=0;
			} else if (resp.errCode == -1) {
				payresult.setText("支付失败！");
			}
		}
	}

	/**
	 * Builds a body with uid, an empty id and no_pay_code; on a JSONException it returns the keys
	 * put so far.
	 */
	private JSONObject getSuccesOrderBody(String uid, String orderidnum) {
		JSONObject json = new JSONObject();
		try {

			json.put("uid", uid);
			json.put("id", "");
			json.put("no_pay_code", orderidnum);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 makes a held-down back key act only once; returning true stops the
		// default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			this.finish();
			if (PayOrderActivity.instance != null) {
				System.out.println("有进入结束。。。。");
				PayOrderActivity.instance.finish();
			}
			if (SureOrderActivity.instance != null) {
				SureOrderActivity.instance.finish();
			}
			if (GoodDetailActivity.instance != null) {
				GoodDetailActivity.instance.finish();
			}
			
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
