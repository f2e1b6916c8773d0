/*
 * Form for entering a shipping address and posting it to the server. The user types name, phone
 * and street, flips the default toggle, and picks province, city and county in a popup picker
 * whose choice is kept in shengfen, shiqu and xian. The title-bar save text calls addProjectLocal,
 * which validates, posts every value and finishes on success. Touch handling hides the keyboard
 * for taps outside the focused text field and closes the picker for touches that reach the
 * activity.
 */
package com.dalvivel.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.loopj.android.http.RequestParams;
import com.dalvivel.citypicker.CityPicker;
import com.dalvivel.cn.R;
import com.dalvivel.net.Basehttp;
import com.dalvivel.net.Constants;
import com.dalvivel.net.MyToast;
import com.dalvivel.net.Response;
import com.dalvivel.net.ResponseHandler;
import com.dalvivel.util.MySharedPreferences;

public class AddadressActivity extends Activity {

	EditText edtName, edtPhone, edtLocation, edtDiqu;
	TextView regist;

	TextView showlocation;
	private ToggleButton toggleButton = null;
	/**
	 * Sent as the "default" parameter; starts at "0" and follows the toggle as "1" or "0".
	 */
	private String defaultFlag = "0";
	Button dele;

	String uid;

	String type = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addaddress);
		// The caller must supply this extra; without it type is null and the equals check below
		// throws.
		type = getIntent().getStringExtra("type");
		edtName = (EditText) findViewById(R.id.edtName);
		dele = (Button) findViewById(R.id.dele);
		edtPhone = (EditText) findViewById(R.id.edtPhone);
		edtLocation = (EditText) findViewById(R.id.Location);
		// AddressListActivity passes "1" when adding a new address, so the delete button is
		// hidden.
		if (type.equals("1")) {
			dele.setVisibility(View.GONE);
		}
		showlocation = (TextView) findViewById(R.id.showlocation);
		// 开关获取对象
		this.toggleButton = (ToggleButton) this.findViewById(R.id.mTogBtn);

		// 设置监听器
		this.toggleButton
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							System.out.println("设置为默认");
							defaultFlag = "1";
						} else {
							System.out.println("未设置为默认");
							defaultFlag = "0";
						}
					}
				});
		findViewById(R.id.loction).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				initPopuptWindow();
			}
		});
		titleback();
	}

	public void titleback() {
		View v = findViewById(R.id.title);
		TextView right = (TextView) v
				.findViewById(R.id.layout_title_bar_right_tv);
		right.setText("保存");

		right.setTextColor(Color.RED);
		v.findViewById(R.id.layout_title_bar_back_iv).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();

					}
				});
		v.findViewById(R.id.layout_title_bar_right_tv).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						addProjectLocal();
					}
				});

	}

	private PopupWindow mPopupWindow;
	private CityPicker cityPicker;
	private int mScreenWidth;
	private int mScreenHeight;
	private int mPopupWindowWidth;
	private int mPopupWindowHeight;

	private void initPopuptWindow() {
		// A picker opened before is closed, so only one is shown.
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
		}
		View popupWindow = LayoutInflater.from(this).inflate(
				R.layout.cityselecter, null);

		// 获取屏幕宽高
		mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
		mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();

		// Screen-wide and 400 pixels high; it is shown at the bottom, lifted 60 pixels.
		mPopupWindow = new PopupWindow(popupWindow, mScreenWidth, 400);
		// A non-focusable popup with outside touches enabled lets touches elsewhere reach the
		// activity, where onTouchEvent closes it.
		mPopupWindow.setFocusable(false);
		mPopupWindowWidth = mPopupWindow.getWidth();
		mPopupWindowHeight = mPopupWindow.getHeight();

		// 设置PopuptWindow外可点击
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.showAtLocation(showlocation, Gravity.BOTTOM, 0, 60);
		cityPicker = (CityPicker) popupWindow.findViewById(R.id.citypicker);
		cityPicker
				.setOnSelectingListener(new CityPicker.OnSelectingListener() {

					@Override
					public void selected(boolean selected,
							String province_name, String city_name,
							String couny_name, String city_code) {
						// Runs on each picker selection; until it first runs, the three region
						// fields are null when save is pressed.
						showlocation.setText(province_name + "  " + city_name
								+ " " + couny_name);
						shengfen = province_name;
						shiqu = city_name;
						xian = couny_name;
						System.out.println("province_name" + province_name);
						System.out.println("city_name" + city_name);
						System.out.println("couny_name" + couny_name);
						System.out.println("city_code" + city_code);
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the popup before the activity's window goes away.
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
		}
	}

	private ProgressDialog progressDialog;
	private String shengfen;
	private String shiqu;
	private String xian;

	/**
	 * Checks name, then phone, then street, and stops at the first empty one with a toast; the
	 * region is sent as the picker left it.
	 */
	public void addProjectLocal() {

		String name = edtName.getText().toString();
		String phone = edtPhone.getText().toString();
		String location = edtLocation.getText().toString();

		if (TextUtils.isEmpty(name)) {
			Toast.makeText(AddadressActivity.this, "收件人不得为空！", Toast.LENGTH_LONG)
					.show();
			return;
		} else if (TextUtils.isEmpty(phone)) {
			Toast.makeText(AddadressActivity.this, "手机号码不得为空！", Toast.LENGTH_LONG)
					.show();
			return;
		} else if (TextUtils.isEmpty(location)) {
			Toast.makeText(AddadressActivity.this, "详细地址不得为空！", Toast.LENGTH_LONG)
					.show();
			return;

		} else {
			RequestParams params1 = new RequestParams();
			params1.put("uid",
					MySharedPreferences.getInstance(this).getLoginUid());
			params1.put("sheng", shengfen);
			params1.put("shi", shiqu);
			params1.put("xian", xian);
			params1.put("jiedao", location);
			params1.put("shouhuoren", name);
			params1.put("mobile", phone);
			params1.put("default", defaultFlag);

			Basehttp.getInstance().postAddAdres(this, params1,
					new ResponseHandler() {

						@Override
						public void onResult(String content) {
							Constants.showTag(content);
						}

						@Override
						public void onSuccess(Response mResponse) {
							// Closing returns to the address list, whose onResume reloads the data
							// so the new entry appears.
							AddadressActivity.this.finish();
						}

						@Override
						public void onFail(Response mResponse) {
							// On failure the server's detail is shown and the form stays open for
							// another try.
							MyToast.show(AddadressActivity.this,
									mResponse.getDetail());
						}
					});
		}

	}

	/**
	 * Blocks the calling thread for whole seconds and swallows any exception: calculate(2) sleeps
	 * 2000 ms.
	 */
	public static class Calculation {
		public static void calculate(int sleepSeconds) {
			try {
				Thread.sleep(sleepSeconds * 1000);
			} catch (Exception e) {
			}
		}

	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Message 0 dismisses the progress dialog; other codes are ignored.
			switch (msg.what) {

			case 0:
				progressDialog.dismiss();
				break;
			}

		}
	};

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches that no view consumed arrive here; dropping the reference makes the next
		// tap on the location view build a fresh picker.
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On a finger-down outside the focused text field the keyboard is hidden, and the event is
		// still dispatched normally.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// 必不可少，否则所有的组件都不会有TouchEvent了
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	/**
	 * Returns true only when an EditText has focus and the touch lies strictly inside none of its
	 * bounds. For a field at left 20, top 100, 300 wide and 50 high, a touch at y 160 returns true
	 * and one at (100,120) returns false. Edge pixels count as outside.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			// 获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		return false;
	}
}
