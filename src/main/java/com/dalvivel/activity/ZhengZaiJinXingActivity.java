/*
 * Lists records for the logged-in user from postZhengZaiJinxing. It shares the mygoumaijilu
 * layout, GouMaiJiLuModel items and MyGouMaiJiLuAdapter with YiJingJieXiaoActivity and differs
 * only in the endpoint and title. getAdList runs once from initView. On success the Gson-decoded
 * items replace the list contents and a new adapter is attached.
 */
package com.dalvivel.activity;

import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.dalvivel.adapter.MyGouMaiJiLuAdapter;
import com.dalvivel.basedata.BaseOneYActivity;
import com.dalvivel.cn.R;
import com.dalvivel.model.GouMaiJiLuModel;
import com.dalvivel.net.Basehttp;
import com.dalvivel.net.Constants;
import com.dalvivel.net.Response;
import com.dalvivel.net.ResponseHandler;
import com.dalvivel.util.CustomListView;
import com.dalvivel.util.MySharedPreferences;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ZhengZaiJinXingActivity extends BaseOneYActivity {
	CustomListView listview;
	TextView texright, tv;
	/**
	 * Replaced on each successful load and always built over jiluDatas.
	 */
	MyGouMaiJiLuAdapter jiluadapter;
	private ArrayList<GouMaiJiLuModel> jiluDatas = new ArrayList<GouMaiJiLuModel>();
	
	@Override
	public void initView() {
		setContentView(R.layout.mygoumaijilu);
		findViewById(R.id.layout_title_bar_back_iv).setOnClickListener(this);
		listview = (CustomListView) findViewById(R.id.gmjllist);
		tv = (TextView) findViewById(R.id.layout_title_bar_title_tv);
		tv.setText("正在进行");
		
		
		getAdList();
		
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void ViewClick(View v) {
		switch (v.getId()) {
		case R.id.layout_title_bar_back_iv:
			this.onBackPressed();
			break;

		default:
			break;
		}
	}

	@Override
	public void dataAdd() {
		
	}
	
	
	
	private void getAdList() {
		 RequestParams params1 = new RequestParams();
	     // The uid is read from MySharedPreferences when the request is built, not taken from the
	     // Intent.
	     params1.put("uid",MySharedPreferences.getInstance(ZhengZaiJinXingActivity.this).getLoginUid());  
	     Basehttp.getInstance().postZhengZaiJinxing(ZhengZaiJinXingActivity.this, params1, new ResponseHandler() {
	    	 
	    	@Override
			public void onResult(String content) {
				Constants.showTag(content);
			}
	    	 
				@Override
				public void onSuccess(Response mResponse) {
					// Clearing first keeps a second response from appending duplicates.
					jiluDatas.clear();
					Type orderType1 = new TypeToken<List<GouMaiJiLuModel>>(){}.getType();
					List<GouMaiJiLuModel> datas = gson.fromJson(mResponse.getData(),orderType1);
					jiluDatas.addAll(datas);
					
					jiluadapter = new MyGouMaiJiLuAdapter(ZhengZaiJinXingActivity.this, jiluDatas);
					listview.setAdapter(jiluadapter);
					
				}
			});

	}
}
