package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/** Stand-in for the WeChat SDK: the app's line to WeChat. */
public interface IWXAPI {

	boolean sendReq(BaseReq req);

	/** Hands WeChat's answer in intent to handler; false if intent holds none. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
