/*
 * Registers an account from a mobile number and a password typed twice, and holds two helpers the
 * password screen reuses. checkAccount validates the three fields and toasts the first problem.
 * closeOnSuccess builds a handler that toasts the server's detail and finishes the given activity
 * on success. The register button validates, then posts the trimmed number and password; any other
 * registered view, the back arrow or the go-to-login link, goes back.
 */
package com.dalvivel.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvivel.basedata.BaseOneYActivity;
import com.dalvivel.cn.R;
import com.dalvivel.net.AppUtils;
import com.dalvivel.net.Basehttp;
import com.dalvivel.net.Constants;
import com.dalvivel.net.MyToast;
import com.dalvivel.net.Response;
import com.dalvivel.net.ResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 注册: a mobile number and a password typed twice; a new account goes back to the login.
 */
public class RegisterActivity extends BaseOneYActivity {
	private EditText telephoneEt, passwordEt, confirmEt;

	@Override
	public void initView() {
		setContentView(R.layout.activity_register);
		telephoneEt = (EditText) findViewById(R.id.activity_register_telephone_et);
		passwordEt = (EditText) findViewById(R.id.activity_register_password_et);
		confirmEt = (EditText) findViewById(R.id.activity_register_confirm_password_et);
		((TextView) findViewById(R.id.layout_title_bar_title_tv)).setText("注  册");
		findViewById(R.id.layout_title_bar_back_iv).setOnClickListener(this);
		findViewById(R.id.activity_register_register_tv).setOnClickListener(this);
		findViewById(R.id.activity_register_go_login).setOnClickListener(this);
	}

	@Override
	public void initData() {
	}

	@Override
	public void dataAdd() {
	}

	@Override
	public void ViewClick(View v) {
		switch (v.getId()) {
		case R.id.activity_register_register_tv:
			if (checkAccount(this, telephoneEt, passwordEt, confirmEt)) {
				postRegister(telephoneEt.getText().toString().trim(), passwordEt.getText().toString().trim());
			}
			break;
		default:
			onBackPressed();
			break;
		}
	}

	/** Refuses, with its toast, a bad mobile number, an empty password or a confirmation that differs. */
	static boolean checkAccount(Context context, EditText mobileEt, EditText passwordEt, EditText confirmEt) {
		String pwd = passwordEt.getText().toString().trim();
		// The checks run in order and only the first failure is shown: a valid number with
		// password "abc" and confirmation "abd" gives the mismatch message, and a bad number stops
		// at the first check. Both passwords are trimmed before comparing.
		String message = !AppUtils.isMobileNO(mobileEt.getText().toString().trim()) ? "请输入正确的手机号码"
				: TextUtils.isEmpty(pwd) ? "密码不能为空"
				: !pwd.equals(confirmEt.getText().toString().trim()) ? "两次输入的密码不一致" : null;
		if (message != null) {
			Toast.makeText(context, message, Toast.LENGTH_LONG).show();
		}
		// True exactly when no check chose a message.
		return message == null;
	}

	private void postRegister(String mobile, String pwd) {
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		params.put("pwd", pwd);
		Basehttp.getInstance().postRegister(this, params, closeOnSuccess(this));
	}

	/** Shows the server's message and, when it accepts, closes activity. */
	static ResponseHandler closeOnSuccess(final Activity activity) {
		return new ResponseHandler() {
			@Override
			public void onSuccess(Response mResponse) {
				MyToast.show(activity, mResponse.getDetail());
				// Only a success closes the activity; onFail leaves it open with the fields as
				// typed.
				activity.finish();
			}

			@Override
			public void onFail(Response mResponse) {
				MyToast.show(activity, mResponse.getDetail());
			}

			@Override
			public void onResult(String content) {
				Constants.showTag(content);
			}
		};
	}
}
