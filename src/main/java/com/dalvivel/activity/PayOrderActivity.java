/*
 * Pays an existing order. initView reads the order number, cookie string and amount from the
 * intent and sends back and pay clicks to ViewClick. On pay, the checked radio button picks the
 * path. The balance call opens OrderTostActivity with paytype 0, and any other choice asks the
 * server for a prepay order and hands its fields to the WeChat SDK. Both requests carry uid,
 * orderid and scookies, and PayHandler toasts the server's detail when a payment is refused.
 */
package com.dalvivel.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalvivel.basedata.BaseOneYActivity;
import com.dalvivel.cn.R;
import com.dalvivel.net.Basehttp;
import com.dalvivel.net.Constants;
import com.dalvivel.net.MyToast;
import com.dalvivel.net.Response;
import com.dalvivel.net.ResponseHandler;
import com.dalvivel.util.MySharedPreferences;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付订单: pays the order made on the confirm screen (extras orderno, cmoney, scookies) from
 * the balance, ending on OrderTostActivity, or by WeChat, which answers in WXPayEntryActivity.
 */
public class PayOrderActivity extends BaseOneYActivity {

	/** The screen open now, so the result screens can close it. */
	public static Activity instance;

	private String orderno;
	private String scookies;
	private RadioGroup payChoice;

	@Override
	public void initView() {
		setContentView(R.layout.payorder);
		// Because the field is static, it holds whichever PayOrderActivity ran initView last.
		instance = this;
		orderno = getIntent().getStringExtra("orderno");
		scookies = getIntent().getStringExtra("scookies");
		((TextView) findViewById(R.id.layout_title_bar_title_tv)).setText("支付订单");
		((TextView) findViewById(R.id.onderno)).setText("订单号：" + orderno);
		((TextView) findViewById(R.id.conutprice)).setText("应付金额：" + getIntent().getStringExtra("cmoney") + "元");
		payChoice = (RadioGroup) findViewById(R.id.chocepayorder);
		findViewById(R.id.layout_title_bar_back_iv).setOnClickListener(this);
		findViewById(R.id.paymoney).setOnClickListener(this);
	}

	@Override
	public void initData() {
	}

	@Override
	public void dataAdd() {
	}

	@Override
	public void ViewClick(View v) {
		// Only the back arrow and the pay button get this listener here, so any view but the pay
		// button means going back.
		if (v.getId() != R.id.paymoney) {
			onBackPressed();
			return;
		}
		RequestParams params = new RequestParams();
		params.put("uid", MySharedPreferences.getInstance(this).getLoginUid());
		params.put("orderid", orderno);
		params.put("scookies", scookies);
		// Any other button, or none checked (getCheckedRadioButtonId then returns -1), takes the
		// WeChat path.
		if (payChoice.getCheckedRadioButtonId() == R.id.feerb1) {
			Basehttp.getInstance().postPayYueMoney(this, params, new PayHandler() {
				@Override
				public void onSuccess(Response mResponse) {
					Intent intent = new Intent(PayOrderActivity.this, OrderTostActivity.class);
					intent.putExtra("paytype", "0");
					startActivity(intent);
				}
			});
		} else {
			Basehttp.getInstance().postPayOrderMoney(this, params, new PayHandler() {
				@Override
				public void onSuccess(Response mResponse) {
					// The response data is passed on as the prepay JSON that payByWeChat parses.
					payByWeChat(PayOrderActivity.this, mResponse.getData());
				}
			});
		}
	}

	/** Hands the prepay order that the server made to WeChat. */
	public static void payByWeChat(Activity activity, String prepay) {
		// optString turns absent fields into empty strings instead of throwing, so only data that
		// is not a JSON object reaches the toast. The SDK API is created with the appid taken from
		// the same response.
		try {
			JSONObject json = new JSONObject(prepay);
			PayReq req = new PayReq();
			req.appId = json.optString("appid");
			req.partnerId = json.optString("partnerid");
			req.prepayId = json.optString("prepayid");
			req.nonceStr = json.optString("noncestr");
			req.timeStamp = json.optString("timestamp");
			req.packageValue = json.optString("package");
			req.sign = json.optString("sign");
			WXAPIFactory.createWXAPI(activity, req.appId).sendReq(req);
		} catch (JSONException e) {
			MyToast.show(activity, "支付信息有误");
		}
	}

	/** Shows a refused payment's message. */
	private abstract class PayHandler extends ResponseHandler {
		@Override
		public void onFail(Response mResponse) {
			MyToast.show(PayOrderActivity.this, mResponse.getDetail());
		}

		@Override
		public void onResult(String content) {
			Constants.showTag(content);
		}
	}
}
