/*
 * Gives fragments shared Volley helpers: each request is queued through AppData under one fixed
 * tag, and onDestroy passes that tag to AppData.cancelPendingRequests. Each POST helper shows an
 * optional DialogHelper before queuing, dismisses it in both the success and error listeners, and
 * sends a token header read through SPUtils. The order, refund, upload and profile methods build
 * JSON bodies around the stored uid and send them through these helpers. The getJson accessors
 * swallow JSONException and fall back to null or 0, and postRequest relies on that when it reads
 * the ret code.
 */
package com.dalvivel.basedata;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.dalvivel.interfaces.DialogCallback;
import com.dalvivel.interfaces.VolleyCallback;
import com.dalvivel.interfaces.VolleyJsonCallback;
import com.dalvivel.interfaces.VolleyStringCallback;
import com.dalvivel.model.FormImage;
import com.dalvivel.model.OrderItem;
import com.dalvivel.util.DES;
import com.dalvivel.util.DialogHelper;
import com.dalvivel.util.L;
import com.dalvivel.util.ParseMD5;
import com.dalvivel.util.SPUtils;
import com.dalvivel.util.T;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * fragment父类
 * 
 */
public class BaseFragment extends Fragment {
	
	/**
	 * Created in onStart, so it is null until the fragment has started; code running in onCreate
	 * or onCreateView will see null here.
	 */
	protected Gson gson;
	// 设置volley Tag
	private String TAG = "VolleyTag";

	@Override
	public void onStart() {
		super.onStart();
		gson = new Gson();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancel the request on exit
		AppData.getInstance().cancelPendingRequests(TAG);
	}

	/**
	 * Every helper below goes through here, so every request gets the tag that onDestroy passes
	 * for cancelling. TAG is the same literal in every instance, so it does not tell one
	 * fragment's requests from another's.
	 */
	protected void executeRequest(Request request) {
		AppData.getInstance().addToRequestQueue(request, TAG);
	}

	/**
	 * Sends body unchanged in a POST and hands back the raw response text. On error the dialog is
	 * dismissed, a connection message is passed to T.showShort, and then the callback's onFailure
	 * receives the VolleyError.
	 */
	protected void postStringRequest(String url, final byte[] body,final VolleyStringCallback callback,
			final DialogHelper helper) {
		L.d("postStringRequest");
		if (helper != null) {
			helper.showDialog();
		}
		StringRequest request = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if(helper != null){
							helper.dismissDialog();
						}
						callback.onSuccess(response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if(helper != null){
							helper.dismissDialog();
						}
						T.showShort(getActivity(), "服务器连接不上，请检查你的网络连接");
						callback.onFailure(error);
					}
				}) {

			@Override
			public byte[] getBody() throws AuthFailureError {
				return body;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("CONTENT-TYPE", "application/json");
				// Volley reads headers when it performs the request, not when this method runs, so
				// a token stored after queuing is still sent; '000' is the default passed to
				// SPUtils.get.
				headers.put("token", (String) SPUtils.get(getActivity(), "token", "000"));
				return headers;
			}
		};
		executeRequest(request);
	}
	
	/**
	 * 发送json请求
	 */
	protected void postJsonRequest(String url, final byte[] body, final VolleyJsonCallback callback,
			final DialogHelper helper) {
		// Follows the same flow as postStringRequest, but JsonObjectRequest parses the response.
		// The null body given to its constructor is ignored because getBody is overridden below,
		// so body is what gets sent, and that may be null.
		if (helper != null) {
			L.d("show dialog");
			helper.showDialog();
		}
		// post json请求
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.POST, url, null, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						if (helper != null) {
							L.d("dismiss dialog");
							helper.dismissDialog();
						}
						L.d(response.toString());
						callback.onSuccess(response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (helper != null) {
							helper.dismissDialog();
						}
						T.showLong(getActivity(), "服务器连接不上，请检查你的网络连接");
						callback.onFailure(error);
					}
				}) {
			@Override
			public byte[] getBody() {
				return body;
			}


			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("CONTENT-TYPE", "application/json");
				headers.put("token", (String) SPUtils.get(getActivity(), "token", "000"));
				return headers;
			}

		};
		executeRequest(jsonObjectRequest);
	}

	protected void loadImage(String url, ImageView imageView) {
		AppData.getInstance().loadImage(url, imageView);
	}

	protected void loadCicleImage(String url, ImageView imageView) {
		AppData.getInstance().loadCircleImage(url, imageView);
	}

	/**
	 * Sends the message as an HTTP GET, since the three-argument StringRequest constructor
	 * defaults to GET. The content, with a fixed suffix appended, is URL-encoded as UTF-8, while
	 * mobile goes into the query unchanged.
	 */
	protected void sendSMS(String content, String mobile) {
		String convertContent = null;
		try {
			// If encoding throws, convertContent stays null and the query carries the text null as
			// its content.
			convertContent = URLEncoder.encode(content
					+ "【代酒师】", "utf8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// md5加密
		String pwd = ParseMD5.parseStrToMd5U32("YOUR_SMS_SN_PASSWORD");
		String serviceURL = "http://sdk2.entinfo.cn:8061/mdsmssend.ashx?sn="
				+ "YOUR_SMS_SN" + "&pwd=" + pwd
				+ "&mobile=" + mobile + "&content=" + convertContent
				+ "&ext=&stime=&rrid=&msgfmt=";
		// The response is only handed to L.d and the error listener is empty, so the caller learns
		// nothing about the outcome.
		StringRequest request = new StringRequest(serviceURL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						L.d("sms result " + response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		executeRequest(request);
	}
	
	/**
	 * Uploads the bitmap's FormImage parameters under list, together with the stored uid. Only ret
	 * 0 produces a message. Other ret values, JSON errors and network failures end without further
	 * action beyond postJsonRequest's own error message.
	 */
	protected void uploadAlbum(Bitmap bitmap){
		postJsonRequest("http://api.service.example/drink/photo/pic",
				getUploadPhotoBody(new FormImage(bitmap).getParams()),
                new VolleyJsonCallback() {
					@Override
					public void onSuccess(JSONObject result) {
						try {
							int ret = result.getInt("ret");
							if(ret == 0){
								T.showShort(getActivity(), "上传图片成功");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
					@Override
					public void onFailure(VolleyError error) {
						
					}
				}
                , new DialogHelper(getFragmentManager()));
 	}

	/**
	 * Returns null when building the JSON or encoding to UTF-8 fails; postJsonRequest then gives
	 * Volley a null body.
	 */
	private byte[] getUploadPhotoBody(JSONObject params) {
		JSONObject json = new JSONObject();
		try {
			json.put("uid", SPUtils.get(getActivity(), "uid", ""));
			json.put("list", params);
			L.d(json.toString());
			try {
				return json.toString().getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Builds the notice from drink_code, djs_name and buyer_phone of an order result. A missing
	 * key gives null from getJsonString, which shows up as the word null in the text, and for
	 * buyer_phone also in the mobile parameter.
	 */
	private void sendOrderCodeBySms(JSONObject result) {
			String verifyCode = getJsonString(result, "drink_code");
			String name = getJsonString(result, "djs_name");
			String mobile = getJsonString(result, "buyer_phone");
			String smsContent = "您预约的代酒师："+name+" 已确认订单，代酒券："+verifyCode+",联系电话详见订单详情";
			sendSMS(smsContent, mobile);
	}
	
	/**
	 * A JSONException is only printed, so the object may come back only partly filled.
	 */
	private JSONObject getConfirmOrderBody(String orderId) {
		JSONObject json = new JSONObject();
		try {
			json.put("order_id", orderId);
			json.put("djs_id", SPUtils.get(this.getActivity(), "uid", ""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * Delegates with a null remark and a null callback.
	 */
	public void rejectOrder(OrderItem item) {
		rejectOrder(item, null, null);
	}

	/**
	 * Goes through postRequest, so onSuccess here only runs for ret 0 or -38; after the message, a
	 * non-null callback receives ok.
	 */
	public void rejectOrder(OrderItem item, final String remark, final DialogCallback callback) {
		final String orderId = item.getOrder_id();
		postRequest("http://api.service.example/drink/order/refundorder",
				getRejectOrderBody(orderId, remark),
				new VolleyCallback() {
					@Override
					public void onSuccess(JSONObject result) {
						T.showShort(getActivity(), "成功取消订单");
						if (callback != null) {
							callback.onClick("ok");
						}
					}
					
				}, new DialogHelper(getFragmentManager()));
	}
	
	/**
	 * Sets status 1 and type 1 with the stored uid; agreenRefund posts to the same URL with status
	 * 3 instead.
	 */
	private JSONObject getRejectOrderBody(String orderId, String remark) {
		JSONObject json = new JSONObject();
		try {
			json.put("order_id", orderId);
			json.put("status", 1);
			json.put("uid", SPUtils.get(getActivity(), "uid", ""));
			json.put("type",1);
			// Android's JSONObject.put removes the key when the value is null, so a null remark
			// leaves remark out of the body rather than sending JSON null.
			json.put("remark", remark);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
 	
	/**
	 * The caller's key is put last, so a key of uid or type overwrites those fields; for example
	 * getUpdateInfoBody("type", "2") yields type "2" as a string instead of 1.
	 */
	protected JSONObject getUpdateInfoBody(String key, String value) {
		JSONObject json = new JSONObject();
		try {
			json.put("uid", SPUtils.get(getActivity(), "uid", ""));
			json.put("type", 1);
			json.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Unlike rejectOrder this uses postJsonRequest, so it checks ret itself. callback must be
	 * non-null, because it is called without a check when ret is 0.
	 */
	protected void agreenRefund(String orderId, final DialogCallback callback) {
			postJsonRequest("http://api.service.example/drink/order/refundorder", getAgreenRefundBody(orderId),
					new VolleyJsonCallback() {
						@Override
						public void onSuccess(JSONObject result) {
							try {
								int code = result.getInt("ret");
								if (code == 0) {
									T.showShort(getActivity(), "您同意的用户的退款申请");
									callback.onClick("ok");
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						
						@Override
						public void onFailure(VolleyError error) {
							
						}
					}, new DialogHelper(getFragmentManager()));
		}

	/**
	 * Builds the same fields as getRejectOrderBody but with status 3 and a fixed remark, already
	 * encoded as UTF-8 bytes; returns null when building or encoding fails.
	 */
	protected byte[] getAgreenRefundBody(String orderId) {
		JSONObject json = new JSONObject();
		try {
			json.put("uid", SPUtils.get(getActivity(), "uid", ""));
			json.put("type", 1);
			json.put("order_id", orderId);
			json.put("status", 3);
			json.put("remark", "OK");
			try {
				return json.toString().getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 代酒师详情
	 */
	protected byte[] djsDetailBody() {
		// Holds only the stored uid, encoded as UTF-8; null on failure.
		JSONObject json = new JSONObject();
		try {
			json.put("uid", SPUtils.get(getActivity(), "uid", ""));
			try {
				return json.toString().getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * body is turned into bytes only when Volley calls getBody, so a null body sends no payload.
	 */
	protected void postRequest(String url, final JSONObject body, final VolleyCallback callback, final DialogHelper helper) {
		showDialog(helper);
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				dismissDialog(helper);
				L.d(response.toString());
				System.out.println("获得到的数据=="+response.toString());
				// getJsonInt returns 0 when ret is missing or not an integer, so such a response
				// counts as success below.
				int code = getJsonInt(response);
				System.out.println("获得返回的结果码=="+code);
				// Only 0 and -38 reach the callback; for any other code the server's msg text is
				// passed to T.showShort and the callback is not called.
				if (code == 0 || code == -38) {
					callback.onSuccess(response);
				} else {
					T.showShort(getActivity(), getJsonString(response, "msg"));
					// Uses the same shared tag that onDestroy uses, not a tag specific to this
					// request.
					AppData.getInstance().cancelPendingRequests(TAG);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Network errors only dismiss the dialog and show a message; VolleyCallback gets
				// no failure call from this method.
				dismissDialog(helper);
				T.showShort(getActivity(), "服务器连接不上，请检查你的网络连接");
			}
		}){

			@Override
			public byte[] getBody() {
				byte[] bs = null;
				if (body!=null) {
					try {
						bs=body.toString().getBytes("UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				return bs;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("CONTENT-TYPE", "application/json");
				headers.put("token", (String) SPUtils.get(getActivity(), "token", "000"));
				return headers;
			}
		};

		executeRequest(request);
	}
	
	/**
	 * Works like postRequest, except the JSON body goes through DES.encrypt and the text response
	 * through DES.decrypt before parsing. There is no ret check, so every response that parses
	 * reaches the callback.
	 */
	protected void DespostRequest(String url, final JSONObject body, final VolleyCallback callback, final DialogHelper helper) {
		showDialog(helper);
		StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				String tmp = DES.decrypt(response);
				JSONObject result = null;
				// A response that does not decrypt to valid JSON dismisses the dialog, shows a
				// message and returns without calling the callback.
				try {
					result = new JSONObject(tmp);
				} catch (JSONException e) {
					e.printStackTrace();
					dismissDialog(helper);
					T.showShort(getActivity(), "数据异常");
					return;
				}
				dismissDialog(helper);
				callback.onSuccess(result);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dismissDialog(helper);
				T.showShort(getActivity(), "服务器连接不上，请检查你的网络连接");
			}
		}) {
			@Override
			public byte[] getBody() {
			    // body must be non-null here, unlike in postRequest, because toString is called on
			    // it without a check.
			    return DES.encrypt(body.toString());
			}
			
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("CONTENT-TYPE", "application/unzip-crypto-json");
				headers.put("token", (String) SPUtils.get(getActivity(), "token", "000"));
				return headers;
			}
		};
		executeRequest(request);
	}
	
	
	/**
	 * Returns null, after printing the stack trace, when key is absent or not an object; the
	 * println only runs on success.
	 */
	protected JSONObject getjsonObject(JSONObject object, String key) {
		JSONObject result = null;
		try {
			 result = object.getJSONObject(key);
			 System.out.println("解析后所获得的信息=="+result.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Returns null when key is missing; callers such as sendOrderCodeBySms pass that null straight
	 * on.
	 */
	protected String getJsonString(JSONObject object, String key) {
		String result = null;
		try {
			result = object.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Shortcut for the ret field that postRequest uses as its result code.
	 */
	protected int getJsonInt(JSONObject object) {
		return getJsonInt(object, "ret");
	}
	
	/**
	 * 0 is both the fallback and a value the server can send, so a missing key cannot be told
	 * apart from a key holding 0.
	 */
	protected int getJsonInt(JSONObject object, String key) {
		int code = 0;
		try {
			code = object.getInt(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return code;
	}
	
	/**
	 * Null-safe wrappers, so callers may pass a null DialogHelper to run a request without any
	 * dialog.
	 */
	private void showDialog(DialogHelper helper) {
		if(helper != null){
			helper.showDialog();
		}
	}
	
	private void dismissDialog(DialogHelper helper) {
		if(helper != null){
			helper.dismissDialog();
		}
	}

	/** List<X> 的参数化类型 */
	class ListOfSomething<X> implements ParameterizedType {
		/**
		 * The element class reported as the single type argument. The raw type is always List and
		 * there is no owner, so new ListOfSomething<>(OrderItem.class) describes List<OrderItem>
		 * and can be passed to Gson's fromJson(String, Type). As a non-static inner class it needs
		 * a BaseFragment instance to create.
		 */
		private Class<?> wrapped;

		public ListOfSomething(Class<X> wrapped) {
			this.wrapped = wrapped;
		}

		public Type[] getActualTypeArguments() {
			return new Type[] { wrapped };
		}

		public Type getRawType() {
			return List.class;
		}

		public Type getOwnerType() {
			return null;
		}
	}
}
