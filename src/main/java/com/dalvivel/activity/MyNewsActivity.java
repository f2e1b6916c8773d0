/*
 * Lists the logged-in user's messages. initView builds the screen and immediately calls getAdList,
 * which posts the stored login uid through Basehttp.postMyNews. A successful response's data is
 * parsed by the inherited gson into ChongZhiModel items, which refill itemDatas and are shown
 * through a newly created MyNewsAdapter. A failed response shows its detail text as a toast, and
 * the raw content is also handed to Constants.showTag.
 */
package com.dalvivel.activity;

import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.dalvivel.adapter.MyNewsAdapter;
import com.dalvivel.basedata.BaseOneYActivity;
import com.dalvivel.cn.R;
import com.dalvivel.model.ChongZhiModel;
import com.dalvivel.net.Basehttp;
import com.dalvivel.net.Constants;
import com.dalvivel.net.MyToast;
import com.dalvivel.net.Response;
import com.dalvivel.net.ResponseHandler;
import com.dalvivel.util.CustomListView;
import com.dalvivel.util.MySharedPreferences;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息
 * 
 * 
 */
public class MyNewsActivity extends BaseOneYActivity{

	TextView texright, tv;
	CustomListView listview;
	MyNewsAdapter jiluadapter;// 适配器

	/**
	 * Cleared and refilled on every successful response, so it always mirrors the latest server
	 * list.
	 */
	private ArrayList<ChongZhiModel> itemDatas = new ArrayList<ChongZhiModel>(); // 商品记录

	@Override
	public void initView() {
		setContentView(R.layout.mynews);
		findViewById(R.id.layout_title_bar_back_iv).setOnClickListener(this);
		listview = (CustomListView) findViewById(R.id.newslist);
		tv = (TextView) findViewById(R.id.layout_title_bar_title_tv);
		tv.setText("我的消息");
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
	
	private void getAdList(){
		RequestParams params = new RequestParams();
		params.put("uid", MySharedPreferences.getInstance(MyNewsActivity.this)
				.getLoginUid());
		Basehttp.getInstance().postMyNews(this, params, new ResponseHandler(){

			@Override
			public void onResult(String content) {
				Constants.showTag(content);
			}

			@Override
			public void onFail(Response mResponse) {
				// Only the server's detail message is shown; the list keeps whatever it held
				// before.
				MyToast.show(MyNewsActivity.this, mResponse.getDetail());
			}

			@Override
			public void onSuccess(Response mResponse) {
				itemDatas.clear();
				// The TypeToken subclass captures the element type ChongZhiModel so Gson can
				// create those objects instead of untyped maps.
				Type orderType = new TypeToken<List<ChongZhiModel>>() {
				}.getType();
				List<ChongZhiModel> datas = gson.fromJson(
						mResponse.getData(), orderType);
				itemDatas.addAll(datas);
				// A new adapter replaces the previous one on each success, so no notify call is
				// needed.
				jiluadapter = new MyNewsAdapter(MyNewsActivity.this, itemDatas);
				listview.setAdapter(jiluadapter);
			}
			
		});
	}

}
