package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;

/**
 * Stand-in for the WeChat SDK. WeChat can't be had here, so its stand-in never pays: every
 * payment request is answered unpaid (-1, failure), the way WeChat answers, by opening the app's
 * .wxapi.WXPayEntryActivity with the answer.
 */
public class WXAPIFactory {

	private static final String TYPE = "_wxapi_command_type";
	private static final String ERR_CODE = "_wxapi_baseresp_errcode";
	private static final String ERR_STR = "_wxapi_baseresp_errstr";

	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean sendReq(BaseReq req) {
				Intent answer = new Intent().setComponent(new ComponentName(context.getPackageName(),
						context.getPackageName() + ".wxapi.WXPayEntryActivity"));
				answer.putExtra(TYPE, req.getType());
				answer.putExtra(ERR_CODE, -1);
				answer.putExtra(ERR_STR, "WeChat is not available");
				answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(answer);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || intent.getIntExtra(TYPE, 0) != PayResp.TYPE) {
					return false;
				}
				BaseResp resp = new PayResp();
				resp.errCode = intent.getIntExtra(ERR_CODE, -1);
				resp.errStr = intent.getStringExtra(ERR_STR);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
