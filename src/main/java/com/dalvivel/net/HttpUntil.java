/*
 * Sends GET and POST requests through one shared AsyncHttpClient and turns each reply into a
 * Response for the caller's ResponseHandler. A Request supplies the context, relative path,
 * parameters, an optional loading message and the handler. get and post prefix the path with
 * HttpUrl.SERVICE_URL, while postYue uses SERVICE_IP. MyAsyncHttpResponseHandler then shows
 * CustomDialog on start, decodes the body as UTF-8, classifies it in getResponse and dismisses the
 * dialog on finish.
 */
package com.dalvivel.net;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dalvivel.cn.R;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.params.CoreConnectionPNames;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUntil {
	private static final int FAILE_NET = -4;
	private static final int FAILE_JSON = -5;


	private static AsyncHttpClient asyncHttpClient;

	/**
	 * Created on first use and shared by every call in this class, so the timeouts set here (30000
	 * ms to connect, 30000 ms waiting for data) cover all requests, and doSyncCancel reaches the
	 * same client.
	 */
	private static AsyncHttpClient getHttpClient() {
		if (asyncHttpClient == null) {
			asyncHttpClient = new AsyncHttpClient();// 创建异步请求的客户端对象
			asyncHttpClient.getHttpClient().getParams()
					.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30000);// 设置请求超时时间
			asyncHttpClient.getHttpClient().getParams()
					.setParameter(CoreConnectionPNames.SO_TIMEOUT, 30000); // 设置等待数据超时时间
		}
		return asyncHttpClient;
	}

	/**
	 * The handler argument is built before the network check, so a keyed request cancels the
	 * context's earlier requests even when the new one is never sent.
	 */
	protected void get(Request mRequest) {
		get(mRequest.getmContext(), HttpUrl.SERVICE_URL + mRequest.getUrl(),
				mRequest.getParams(), getMyAsyncHttpResponseHandler(mRequest));
	}

	protected void post(Request mRequest) {

		post(mRequest.getmContext(), HttpUrl.SERVICE_URL + mRequest.getUrl(),
				mRequest.getParams(), getMyAsyncHttpResponseHandler(mRequest));
	}
	
	protected void postYue(Request mRequest) {

		post(mRequest.getmContext(), HttpUrl.SERVICE_IP + mRequest.getUrl(),
				mRequest.getParams(), getMyAsyncHttpResponseHandler(mRequest));
	}

	protected void get(Context mContext, String url, RequestParams params,
			MyAsyncHttpResponseHandler mMyAsyncHttpResponseHandler) {
		// Offline, the request is dropped, but onFinish is still called, so a loading dialog is
		// dismissed and the caller's handler gets its onFinish.
		if (AppUtils.isNetworkAvailable(mContext) == false) {
			MyToast.show(mContext, R.string.network_not_use);
			mMyAsyncHttpResponseHandler.onFinish();
			return;
		}
		getHttpClient().get(mContext, url, params, mMyAsyncHttpResponseHandler);
	}
	protected void get(Context mContext, String url, RequestParams params,
			AsyncHttpResponseHandler mMyAsyncHttpResponseHandler) {
		if (AppUtils.isNetworkAvailable(mContext) == false) {
			MyToast.show(mContext, R.string.network_not_use);
			return;
		}
		getHttpClient().get(mContext, url, params, mMyAsyncHttpResponseHandler);
	}
	
	protected void post(Context mContext, String url, RequestParams params,
			MyAsyncHttpResponseHandler mMyAsyncHttpResponseHandler) {
		if (AppUtils.isNetworkAvailable(mContext) == false) {
			MyToast.show(mContext, R.string.network_not_use);
			mMyAsyncHttpResponseHandler.onFinish();
			return;
		}
		getHttpClient()
				.post(mContext, url, params, mMyAsyncHttpResponseHandler);
	}

	private MyAsyncHttpResponseHandler getMyAsyncHttpResponseHandler(
			Request mRequest) {
		// A request with a key cancels the context's earlier requests before it is sent.
		if (!TextUtils.isEmpty(mRequest.getKey())) {
			HttpUntil.doSyncCancel(mRequest.getmContext(), true);
		}
		return new MyAsyncHttpResponseHandler(mRequest);
	}

	public class MyAsyncHttpResponseHandler extends AsyncHttpResponseHandler {

		/**
		 * Filled from the Request; the no-argument constructor leaves all three null, so no dialog
		 * is shown and no callback reaches a ResponseHandler.
		 */
		Context mContext;
		ResponseHandler mResponseHandler;
		String msg;

		public MyAsyncHttpResponseHandler(Request mRequest) {
			this.mContext = mRequest.getmContext();
			this.mResponseHandler = mRequest.getmResponseHandler();
			this.msg = mRequest.getMsg();
		}

		public MyAsyncHttpResponseHandler() {
		}

		@Override
		public void onStart() {
			if (!TextUtils.isEmpty(msg)) {
				CustomDialog.getInstance().show(mContext, msg);
			}
		}

		/**
		 * When a handler is set, onResult gets the raw text first; then onSuccess runs only for
		 * Return 0, and onFail runs for every other code.
		 */
		public void onSuccess(String content) {
			Response mResponse = getResponse(content);
			if (mResponseHandler != null) {
				mResponseHandler.onResult(content);
				if (mResponse.getReturn() == 0) {
					mResponseHandler.onSuccess(mResponse);
				} else {
					mResponseHandler.onFail(mResponse);
				}
			}
		}

		/**
		 * Failures reach the handler as Return -4 after onResult has received the body text or a
		 * fallback message.
		 */
		public void onFailure(Throwable error, String content) {
			if (mResponseHandler != null) {
				mResponseHandler.onResult(content);
				Response mResponse = new Response();
				mResponse.setReturn(FAILE_NET);
				mResponse.setDetail("服务器异常");
				mResponseHandler.onFail(mResponse);
			}
		}

		@Override
		public void onFinish() {
			if (!TextUtils.isEmpty(msg)) {
				CustomDialog.getInstance().dismiss(mContext);
			}
			if (mResponseHandler != null) {
				mResponseHandler.onFinish();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			try {
				if (responseBody != null) {
					onFailure(error, new String(responseBody, "UTF-8"));
				} else {
					onFailure(error, "获取数据失败");
				}

			} catch (UnsupportedEncodingException e) {
				onFailure(error, "获取数据失败");
			}
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			try {
				// 空响应体按空内容处理
				onSuccess(responseBody != null ? new String(responseBody, "UTF-8") : "");
			} catch (UnsupportedEncodingException e) {
				// Passing null routes to the two-argument onFailure, so an encoding error is
				// reported as Return -4.
				onFailure(null, "数据错误");
			}

		}
	}

	/**
	 * Maps the JSON field result to Return: "100" gives 0, "01" gives 1, and anything else,
	 * including a missing field, gives -1. For {"result":"100","message":"ok","data":"[1]"},
	 * Return is 0, Detail is "ok" and Data is "[1]". Text that is not a JSON object gives -5 and
	 * leaves Data null.
	 */
	private Response getResponse(String result) {
		Response mResponse = new Response();
		try {
			JSONObject jsonObject = new JSONObject(result);
			mResponse.setReturn((jsonObject.optString("result").equals("100") ? 0 : jsonObject.optString("result").equals("01") ? 1 : -1));
			mResponse.setDetail(jsonObject.optString("message"));
			mResponse.setData(jsonObject.optString("data"));
		} catch (JSONException e) {
			e.printStackTrace();
			mResponse.setReturn(FAILE_JSON);
			mResponse.setDetail("数据异常");
		}
		return mResponse;
	}

	/**
	 * 取消AsyncHttpClient请求
	 * 
	 * @param context
	 *            当前请求的上下文
	 */
	public static void doSyncCancel(Context context,
			boolean mayInterruptIfRunning) {
		// Cancels the requests the shared client started with this context; exceptions are printed
		// and swallowed, so callers such as the dialog's cancel listener carry on.
		try {
			getHttpClient().cancelRequests(context, mayInterruptIfRunning);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
