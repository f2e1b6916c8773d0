/*
 * Sets a new password for a mobile number. The three fields are checked by
 * RegisterActivity.checkAccount, and only when they pass are the trimmed number and password
 * posted through Basehttp.postEditPassword. The shared closeOnSuccess handler toasts the server's
 * message and closes this screen only on success.
 */
package com.dalvivel.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvivel.basedata.BaseOneYActivity;
import com.dalvivel.cn.R;
import com.dalvivel.net.Basehttp;
import com.loopj.android.http.RequestParams;

/**
 * 找回密码: sets a new password for a mobile number. The login screen opens it from both of
 * its links (extra changePassword), and both mean the same here.
 */
public class FindPasswordActivity extends BaseOneYActivity {
	private EditText mobileEt, passwordEt, confirmEt;

	@Override
	public void initView() {
		setContentView(R.layout.changepassword);
		mobileEt = (EditText) findViewById(R.id.onepasw);
		passwordEt = (EditText) findViewById(R.id.twopasw);
		confirmEt = (EditText) findViewById(R.id.threepasw);
		((TextView) findViewById(R.id.layout_title_bar_title_tv)).setText("找回密码");
		findViewById(R.id.layout_title_bar_back_iv).setOnClickListener(this);
		findViewById(R.id.submitchangepasw).setOnClickListener(this);
	}

	@Override
	public void initData() {
	}

	@Override
	public void dataAdd() {
	}

	@Override
	public void ViewClick(View v) {
		// Every registered view other than the submit button, here the title bar's back arrow,
		// acts as back.
		if (v.getId() != R.id.submitchangepasw) {
			onBackPressed();
			return;
		}
		if (RegisterActivity.checkAccount(this, mobileEt, passwordEt, confirmEt)) {
			RequestParams params = new RequestParams();
			params.put("mobile", mobileEt.getText().toString().trim());
			params.put("pwd", passwordEt.getText().toString().trim());
			Basehttp.getInstance().postEditPassword(this, params, RegisterActivity.closeOnSuccess(this));
		}
	}
}
