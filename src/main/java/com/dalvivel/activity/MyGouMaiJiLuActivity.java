/*
 * Shows the logged-in user's record list. initView inflates the layout, wires the back arrow, sets
 * the title and calls getAdList right away. getAdList posts the stored login uid through Basehttp.
 * On success the JSON data is parsed into GouMaiJiLuModel items, copied into jiluDatas and bound
 * to the CustomListView through a new adapter. The list is loaded once per initView call; there is
 * no paging or refresh.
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

/**
 * 购买记录
 *
 */
public class MyGouMaiJiLuActivity extends BaseOneYActivity{

	TextView texright,tv;
	CustomListView listview;
	MyGouMaiJiLuAdapter jiluadapter;// 适配器
	
	/**
	 * Activity-owned backing list. It is cleared before every refill, so a repeated response
	 * replaces the rows rather than appending to them.
	 */
	private ArrayList<GouMaiJiLuModel> jiluDatas = new ArrayList<GouMaiJiLuModel>(); // 商品记录

	@Override
	public void initView() {
		setContentView(R.layout.mygoumaijilu);
        findViewById(R.id.layout_title_bar_back_iv).setOnClickListener(this);
        listview= (CustomListView) findViewById(R.id.gmjllist);
        tv= (TextView) findViewById(R.id.layout_title_bar_title_tv);
        tv.setText("参与记录");
        getAdList();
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
	
	/**
	 * Sends only the uid taken from MySharedPreferences, then relies entirely on the callbacks
	 * below to fill the list.
	 */
	private void getAdList(){
		RequestParams params=new RequestParams();
		params.put("uid", MySharedPreferences.getInstance(MyGouMaiJiLuActivity.this).getLoginUid());
		Basehttp.getInstance().postGouMaiJilu(this, params, new ResponseHandler() {
			
			@Override
			public void onSuccess(Response mResponse) {
				jiluDatas.clear();
				// The anonymous TypeToken subclass keeps List<GouMaiJiLuModel> at runtime, which
				// Gson needs to build typed elements instead of generic maps.
				Type orderType=new TypeToken<List<GouMaiJiLuModel>>(){}.getType();
				List<GouMaiJiLuModel> datas=gson.fromJson(mResponse.getData(), orderType);
				jiluDatas.addAll(datas);
		        // Each success builds and sets a fresh adapter over jiluDatas instead of notifying
		        // an existing one.
		        jiluadapter=new MyGouMaiJiLuAdapter(MyGouMaiJiLuActivity.this,jiluDatas);
		        listview.setAdapter(jiluadapter);
			}
			
			@Override
			public void onResult(String content) {
				Constants.showTag(content);
			}
		});
	}

}
