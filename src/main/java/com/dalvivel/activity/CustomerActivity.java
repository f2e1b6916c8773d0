/*
 * Shows two customer-service contacts fetched from the server and lets the user open the dialer
 * with either one. getData sends two independent postKeFu requests, one with cid 19 and one with
 * cid 20. Each success stores the response's "value" in QQ or phones, shows it, and replaces its
 * view's click listener with one that confirms and then dials. Until that happens, clicks on those
 * views reach ViewClick, which ignores them. The responses can arrive in either order, since each
 * touches only its own field and view.
 */
package com.dalvivel.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.dalvivel.adapter.GoldRecordAdapter;
import com.dalvivel.basedata.BaseOneYActivity;
import com.dalvivel.cn.R;
import com.dalvivel.net.Basehttp;
import com.dalvivel.net.Constants;
import com.dalvivel.net.MyToast;
import com.dalvivel.net.Response;
import com.dalvivel.net.ResponseHandler;
import com.dalvivel.util.CustomListView;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerActivity extends BaseOneYActivity {
	CustomListView listview;
	TextView tv;
	TextView texright;
	GoldRecordAdapter adapter;
	TextView tell;  //QQ
	String QQ;
	String phones;
	TextView phone;
	@Override
	public void initView() {
		setContentView(R.layout.customer);
		findViewById(R.id.layout_title_bar_back_iv).setOnClickListener(this);
		findViewById(R.id.tell).setOnClickListener(this);
		findViewById(R.id.phone).setOnClickListener(this);
		// Shows the value returned for cid 19, which is kept in QQ.
		tell=(TextView)findViewById(R.id.tell);
		phone=(TextView)findViewById(R.id.phone);
		tv=(TextView)findViewById(R.id.layout_title_bar_title_tv);
		tv.setText("客服");
		// Called from initView, so both requests go out once each time the view is set up.
		getData();	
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
		default:
			break;
		}
	}
	
	
	@Override
	public void dataAdd() {

	}
	
	public void getData(){	
		//qq请求数据
		RequestParams params = new RequestParams();
		params.put("cid", "19");	        //qq
		Basehttp.getInstance().postKeFu(this, params, new ResponseHandler() {

		@Override
		public void onResult(String content) {
			Constants.showTag(content);	
		}
		@Override
		public void onSuccess(Response mResponse) {
			try {
				JSONObject jsonObject = new JSONObject(
							mResponse.getData());
					// optString gives an empty string when "value" is absent rather than throwing.
					QQ=jsonObject.optString("value");
				tell.setText(jsonObject.optString("value"));				
			} catch (JSONException e) {
				e.printStackTrace();
			}	
			// Set after the try block, so the dial listener is attached even when parsing fails.
			findViewById(R.id.tell).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							 new AlertDialog.Builder(CustomerActivity.this)  
				                .setIcon(R.drawable.ic_launcher)  
				                .setTitle("是否拨打："+QQ)  
				                .setPositiveButton("拨打", new DialogInterface.OnClickListener() {  
				                     @Override
				                    public void onClick(DialogInterface dialog, int which) {  
				                    // ACTION_DIAL only opens the dialer with the number filled in;
				                    // the user still places the call.
				                    Uri uri = Uri.parse("tel:" + QQ);
				    				Intent intent = new Intent(Intent.ACTION_DIAL,
				    						uri);
				    				startActivity(intent);
				                    }  
				                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {  
				                     @Override
				                    public void onClick(DialogInterface dialog, int which) {  
				                    dialog.cancel();
				                    }  
				                }).create().show();  
						}
					});	
		}
		@Override
		public void onFail(Response mResponse) {
			MyToast.show(CustomerActivity.this, mResponse.getDetail());
		}
	});	
		//phone请求数据
		RequestParams params1 = new RequestParams();
		// Same flow as the first request, with cid 20 feeding phones and the phone view.
		params1.put("cid", "20");	        //phone
		Basehttp.getInstance().postKeFu(this, params1, new ResponseHandler() {
		@Override
		public void onResult(String content) {
			Constants.showTag(content);	
		}
		@Override
		public void onSuccess(Response mResponse) {
			try {
				JSONObject jsonObject = new JSONObject(
							mResponse.getData());
				phones=jsonObject.optString("value");
				phone.setText(jsonObject.optString("value"));
			} catch (JSONException e) {
				e.printStackTrace();
			}	
			// Replaces the listener from initView; from now on a tap on the phone view asks before
			// dialing phones.
			findViewById(R.id.phone).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							 new AlertDialog.Builder(CustomerActivity.this)  
				                .setIcon(R.drawable.ic_launcher)  
				                .setTitle("是否拨打："+phones)  
				                .setPositiveButton("拨打", new DialogInterface.OnClickListener() {  
				                     @Override
				                    public void onClick(DialogInterface dialog, int which) {  
				                    Uri uri = Uri.parse("tel:" + phones);
				    				Intent intent = new Intent(Intent.ACTION_DIAL,
				    						uri);
				    				startActivity(intent);
				                    }  
				                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {  
				                     @Override
				                    public void onClick(DialogInterface dialog, int which) {  
				                    dialog.cancel();
				                    }  
				                }).create().show();  
						}
					});
		}
		
		@Override
		public void onFail(Response mResponse) {
			MyToast.show(CustomerActivity.this, mResponse.getDetail());
		}
	});
		
		
	}

}
