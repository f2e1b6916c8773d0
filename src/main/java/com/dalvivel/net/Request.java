package com.dalvivel.net;

import android.content.Context;

import com.loopj.android.http.RequestParams;

/**
 * One server call as Basehttp builds it for HttpUntil: the path after HttpUrl's host, the params,
 * the loading text and the handler that gets the answer.
 */
public class Request {

	private Context mContext;
	private String url;
	private RequestParams params;
	private ResponseHandler mResponseHandler;
	private String msg;
	/** A request with a key cancels the context's earlier requests when it starts. */
	private String key;

	public Request(Context mContext, String url, ResponseHandler mResponseHandler) {
		this.mContext = mContext;
		this.url = url;
		this.mResponseHandler = mResponseHandler;
	}

	public Context getmContext() {
		return mContext;
	}

	public String getUrl() {
		return url;
	}

	public RequestParams getParams() {
		return params;
	}

	public void setParams(RequestParams params) {
		this.params = params;
	}

	public ResponseHandler getmResponseHandler() {
		return mResponseHandler;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getKey() {
		return key;
	}
}
