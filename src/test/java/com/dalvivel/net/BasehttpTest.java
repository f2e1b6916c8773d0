package com.dalvivel.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.dalvivel.StandIn;
import com.dalvivel.secondmian.SecondMainActivity;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;

public class BasehttpTest extends StandIn {

	private final Response[] success = new Response[1];
	private final Response[] fail = new Response[1];
	private final boolean[] finished = new boolean[1];

	private final ResponseHandler handler = new ResponseHandler() {
		@Override
		public void onSuccess(Response mResponse) {
			success[0] = mResponse;
		}

		@Override
		public void onFail(Response mResponse) {
			fail[0] = mResponse;
		}

		@Override
		public void onFinish() {
			finished[0] = true;
		}
	};

	private Activity activity() {
		return Robolectric.buildActivity(SecondMainActivity.class).setup().get();
	}

	@Test
	public void categoriesArriveThroughOnSuccess() throws Exception {
		Basehttp.getInstance().getProduct(activity(), new RequestParams(), handler);
		await(() -> finished[0]);
		assertNull(fail[0]);
		JSONArray categories = new JSONArray(success[0].getData());
		assertEquals(4, categories.length());
		assertEquals("手机数码", categories.getJSONObject(0).getString("name"));
	}

	@Test
	public void wrongPasswordReachesOnFailWithTheServersMessage() {
		RequestParams params = new RequestParams();
		params.put("mobile", "13800000000");
		params.put("pwd", "wrong-password");
		Basehttp.getInstance().postLogin(activity(), params, handler);
		await(() -> finished[0]);
		assertNull(success[0]);
		assertEquals("密码错误", fail[0].getDetail());
	}
}
