package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

/** Stand-in for the WeChat SDK: the answer to a payment, type 5. */
public class PayResp extends BaseResp {

	public static final int TYPE = 5;

	@Override
	public int getType() {
		return TYPE;
	}
}
