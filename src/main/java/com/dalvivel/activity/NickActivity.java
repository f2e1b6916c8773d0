/*
 * Lets the user change their nickname. The title bar's right text acts as the save button.
 * ViewClick rejects an empty entry, otherwise posts the stored uid and the new name. On success it
 * stores the name locally and closes the screen. dispatchTouchEvent and isShouldHideInput work
 * together so that tapping outside the focused EditText hides the soft keyboard.
 */
package com.dalvivel.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.dalvivel.basedata.BaseOneYActivity;
import com.dalvivel.cn.R;
import com.dalvivel.net.Basehttp;
import com.dalvivel.net.Constants;
import com.dalvivel.net.MyToast;
import com.dalvivel.net.Response;
import com.dalvivel.net.ResponseHandler;
import com.dalvivel.util.MySharedPreferences;

/**
*修改昵称
* 
 */
public class NickActivity extends BaseOneYActivity{

	TextView texright, tv;
	EditText edtnick;
	String uid;

	@Override
	public void initView() {
		setContentView(R.layout.nick);
		uid = MySharedPreferences.getInstance(NickActivity.this).getLoginUid();
		// Debug print of the uid read from preferences when the screen opens.
		System.out.println("这个是个人中心的uid=" + uid);
		findViewById(R.id.layout_title_bar_back_iv).setOnClickListener(this);
		findViewById(R.id.layout_title_bar_right_tv).setOnClickListener(this);
		TextView right = (TextView) findViewById(R.id.layout_title_bar_right_tv);
		tv = (TextView) findViewById(R.id.layout_title_bar_title_tv);
		tv.setText("修改昵称");
		right.setText("保 存");
		// The save label is made to stand out by giving it an explicit ARGB colour.
		right.setTextColor(0XFFFF0000);

		edtnick = (EditText) findViewById(R.id.nickmi);

	}

	@Override
	public void initData() {

	}

	@Override
	public void ViewClick(View v) {
		switch (v.getId()) {
		case R.id.layout_title_bar_back_iv:
			onBackPressed();
			break;
		case R.id.layout_title_bar_right_tv:
			final String nick = edtnick.getText().toString();
			// Only a completely empty string is rejected; a name made only of spaces is sent
			// unchanged.
			if (nick.equals("")) {
				Toast.makeText(getApplicationContext(), "昵称不能为空!",
						Toast.LENGTH_SHORT).show();
			} else {
				RequestParams params = new RequestParams();
				params.put("uid", MySharedPreferences.getInstance(NickActivity.this).getLoginUid());
				params.put("newname", nick);
				Basehttp.getInstance().postNick(this, params, new ResponseHandler() {

							@Override
							public void onSuccess(Response mResponse) {
								MyToast.show(NickActivity.this,
										mResponse.getDetail());
								// The nickname is saved to MySharedPreferences only after the
								// server accepts it, using the captured final nick, so a failed
								// request leaves the local name untouched.
								MySharedPreferences.getInstance(NickActivity.this)
										.setUniName(nick);
								NickActivity.this.finish();
							}

							@Override
							public void onFail(Response mResponse) {
								MyToast.show(NickActivity.this,
										mResponse.getDetail());
							}

							@Override
							public void onResult(String content) {
								Constants.showTag(content);
							}
						});
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void dataAdd() {

	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Keyboard hiding is decided only on ACTION_DOWN; the event is still passed to super so
		// the tapped view receives it as usual.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// 获得当前得到焦点的View
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {

				InputMethodManager imm = (InputMethodManager) getSystemService(
						Context.INPUT_METHOD_SERVICE);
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

	@Override
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			
			// Strict comparisons treat the edges as outside. Example: an EditText at (20,100)
			// sized 300x50 covers x 20..320 and y 100..150, so a tap at (50,120) returns false and
			// one at (10,120) returns true.
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 保留点击EditText的事件
				return false;
			} else {

				return true;
			}
		}
		// A null focus or a focused view that is not an EditText never triggers hiding.
		return false;
	}

}
