/*
 * Shows the logged-in user's red-bag list, reusing the mygoumaijilu layout and its gmjllist view
 * with its own title. initView calls getData once. getData posts the stored uid through
 * Basehttp.postRedBag. On success the data is parsed into ChongZhiModel items held in itemDatas
 * and displayed through a newly built RedBagAdapter. On failure the server's detail text is shown
 * with MyToast, and every raw reply also goes to Constants.showTag.
 */
package com.dalvivel.activity;

import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.dalvivel.adapter.MyGouMaiJiLuAdapter;
import com.dalvivel.adapter.RedBagAdapter;
import com.dalvivel.basedata.BaseOneYActivity;
import com.dalvivel.cn.R;
import com.dalvivel.model.ChongZhiModel;
import com.dalvivel.model.GouMaiJiLuModel;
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
 * 我的红包
 * 
 * 
 */
public class MyRedBagActivity extends BaseOneYActivity {

	TextView texright, tv;
	CustomListView listview;
	MyGouMaiJiLuAdapter jiluadapter;// 适配器
	RedBagAdapter adapter;
	private ArrayList<GouMaiJiLuModel> jiluDatas = new ArrayList<GouMaiJiLuModel>(); // 商品记录
	private ArrayList<ChongZhiModel> itemDatas = new ArrayList<ChongZhiModel>(); // 商品记录

	@Override
	public void initView() {
		// The layout and list id are shared with the record screen, so renaming views there
		// affects this screen too.
		setContentView(R.layout.mygoumaijilu);
		findViewById(R.id.layout_title_bar_back_iv).setOnClickListener(this);
		listview = (CustomListView) findViewById(R.id.gmjllist);
		tv = (TextView) findViewById(R.id.layout_title_bar_title_tv);
		tv.setText("我的红包");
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

	// 获取列表
	public void getData() {
		RequestParams params = new RequestParams();
		params.put("uid", MySharedPreferences.getInstance(MyRedBagActivity.this)
				.getLoginUid());
		Basehttp.getInstance().postRedBag(this, params, new ResponseHandler() {

			@Override
			public void onSuccess(Response mResponse) {
				// Clearing first means a second response replaces the rows instead of duplicating
				// them.
				itemDatas.clear();
				Type orderType = new TypeToken<List<ChongZhiModel>>() {
				}.getType();
				// The TypeToken keeps the generic element type at runtime so Gson builds
				// ChongZhiModel objects.
				List<ChongZhiModel> datas = gson.fromJson(mResponse.getData(), orderType);
				itemDatas.addAll(datas);
				// The list view is bound to the adapter field, not jiluadapter, so only itemDatas
				// is ever displayed.
				adapter = new RedBagAdapter(MyRedBagActivity.this, itemDatas);
				listview.setAdapter(adapter);
			}

			@Override
			public void onFail(Response mResponse) {
				MyToast.show(MyRedBagActivity.this, mResponse.getDetail());
			}

			@Override
			public void onResult(String content) {
				Constants.showTag(content);
			}
		});
	}

}
