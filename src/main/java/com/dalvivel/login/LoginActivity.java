/*
 * Collects a mobile number and password, checks them locally and posts them to the login service
 * through Basehttp. On success the returned user fields are written to MySharedPreferences and the
 * screen closes. The other links open the registration or password recovery screens. The uid,
 * login flag, name, image and mobile stored here are what the profile screen reads back from the
 * same preferences.
 */
package com.dalvivel.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.dalvivel.basedata.BaseOneYActivity;
import com.dalvivel.cn.R;
import com.dalvivel.net.AppUtils;
import com.dalvivel.net.Basehttp;
import com.dalvivel.net.Constants;
import com.dalvivel.net.MyToast;
import com.dalvivel.net.Response;
import com.dalvivel.net.ResponseHandler;
import com.dalvivel.util.MySharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseOneYActivity {
    private EditText accountEt,passwordEt ;
    /**
     * Shared by the three navigation cases in ViewClick; each one overwrites it with a fresh
     * Intent before starting the next screen.
     */
    private Intent intent;

    @Override
    public void initView() {
        setContentView(R.layout.activity_login);
        accountEt= (EditText) findViewById(R.id.activity_login_account_et);
        passwordEt = (EditText) findViewById(R.id.activity_login_password_et);
        TextView titleTv = (TextView) findViewById(R.id.layout_title_bar_title_tv);
        // All five clickable views use this activity as their listener, and their ids are the
        // cases handled in ViewClick.
        findViewById(R.id.layout_title_bar_back_iv).setOnClickListener(this);
        findViewById(R.id.activity_login_login_tv).setOnClickListener(this);
        findViewById(R.id.activity_login_forget_tv).setOnClickListener(this);
        findViewById(R.id.activity_login_register_tv).setOnClickListener(this);
        findViewById(R.id.findpassword).setOnClickListener(this);
        titleTv.setText("登  录");

    }

    @Override
    public void initData() {

    }

    @Override
    public void ViewClick(View v) {
        switch (v.getId()) {
        case R.id.layout_title_bar_back_iv:// 返回
            onBackPressed();
            break;
        case R.id.activity_login_login_tv:
        	// Checks run in order and only the first failure is toasted: empty account, then empty
        	// password, then the AppUtils.isMobileNO format test.
        	if (TextUtils.isEmpty(accountEt.getText().toString().trim())) {
        		Toast.makeText(LoginActivity.this, "账号不能为空", Toast.LENGTH_LONG).show();
			}else if (TextUtils.isEmpty(passwordEt.getText().toString().trim())) {
				Toast.makeText(LoginActivity.this, "密码不能为空", Toast.LENGTH_LONG).show();
			}else if (!AppUtils.isMobileNO(accountEt.getText().toString().trim())) {
				Toast.makeText(LoginActivity.this, "请输入正确的手机号码", Toast.LENGTH_LONG).show();
			}else {
				// Both values are trimmed, so a password with leading or trailing spaces is sent
				// without them.
				postLogin(accountEt.getText().toString().trim(), passwordEt.getText().toString().trim());
			}
        	
            break;
        
        case R.id.activity_login_forget_tv:
        	 intent = new Intent(this, FindPasswordActivity.class);
        	 // If the target screen is already in the task, it is brought to the front instead of
        	 // being created again.
        	 intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        	 intent.putExtra("changePassword", true);
        	 startActivity(intent);
            break;
            
        case R.id.activity_login_register_tv://注册
        	 intent = new Intent(this, RegisterActivity.class);
        	 intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
             intent.putExtra("changePassword", "1");
             startActivity(intent);
             break;
           
        case R.id.findpassword://找回密码
        	 intent = new Intent(this, FindPasswordActivity.class);
        	 intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
             intent.putExtra("changePassword", "2");
             startActivity(intent);
             break;
        default:
            break;
        }
    }

    @Override
    public void dataAdd() {

    }
    /**
	 * 登陆接口
	 */
	private void postLogin(String userid,String pwd) {
		
		RequestParams params = new RequestParams();
		params.put("mobile", userid);
		params.put("pwd", pwd);

		Basehttp.getInstance().postLogin(this, params, new ResponseHandler() {

			@Override
			public void onSuccess(Response mResponse) {
				JSONObject jsonObject;
				try {
					// If getData() is not valid JSON, nothing is stored, yet the toast and finish
					// below still run.
					jsonObject = new JSONObject(mResponse.getData());
					// optString yields an empty string for an absent key rather than throwing, so
					// a partial reply still marks the user as logged in.
					MySharedPreferences.getInstance(LoginActivity.this).setLoginUid(jsonObject.optString("uid"));
					MySharedPreferences.getInstance(LoginActivity.this).setIsLogin(true);
					MySharedPreferences.getInstance(LoginActivity.this).setUniName(jsonObject.optString("username"));
					MySharedPreferences.getInstance(LoginActivity.this).setHeadimage(jsonObject.optString("img"));
					MySharedPreferences.getInstance(LoginActivity.this).setTellResister(jsonObject.optString("mobile"));

				} catch (JSONException e) {
					e.printStackTrace();
				}	
				MyToast.show(LoginActivity.this, mResponse.getDetail());
				// Closing returns the user to the screen that opened the login.
				finish();
			}

			@Override
			public void onFail(Response mResponse) {
				// On failure the server's detail text is shown and the form stays open for another
				// try.
				MyToast.show(LoginActivity.this, mResponse.getDetail());
			}

			@Override
			public void onResult(String content) {
				Constants.showTag(content);
			}
		});

	}
}
