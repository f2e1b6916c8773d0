package com.tencent.mm.sdk.modelbase;

/** Stand-in for the WeChat SDK: WeChat's answer; errCode 0 is success, -1 failure, -2 cancel. */
public abstract class BaseResp {

	public int errCode;
	public String errStr;

	public abstract int getType();
}
