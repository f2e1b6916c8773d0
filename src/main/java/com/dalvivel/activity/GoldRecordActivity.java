/*
 * Fetches the logged-in user's coin records and lists them. initView sets the layout and calls
 * getData, which posts the stored uid. On success the response data is parsed with the inherited
 * gson into ChongZhiModel items, and a new GoldRecordAdapter built with "2" is attached to the
 * list. On failure only a toast shows.
 */
package com.dalvivel.activity;

import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.dalvivel.adapter.GoldRecordAdapter;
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

public class GoldRecordActivity extends BaseOneYActivity {
	CustomListView listview;
	TextView tv;
	private ArrayList<ChongZhiModel> itemDatas = new ArrayList<ChongZhiModel>();

	GoldRecordAdapter adapter;

	@Override
	public void initView() {
		setContentView(R.layout.goldrecord);
		findViewById(R.id.layout_title_bar_back_iv).setOnClickListener(this);
		listview = (CustomListView) findViewById(R.id.jllistview);
		tv = (TextView) findViewById(R.id.layout_title_bar_title_tv);
		tv.setText("金币记录");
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

	public void getData() {
		RequestParams params = new RequestParams();

		params.put("uid", MySharedPreferences.getInstance(
				GoldRecordActivity.this).getLoginUid());

		Basehttp.getInstance().postJinBiDh(this, params, new ResponseHandler() {

			@Override
			public void onSuccess(Response mResponse) {
				// Cleared first so a repeated call replaces the list instead of appending to it.
				itemDatas.clear();
				// The anonymous TypeToken subclass keeps the generic List<ChongZhiModel> type that
				// erasure would otherwise drop, so Gson builds ChongZhiModel objects.
				Type orderType = new TypeToken<List<ChongZhiModel>>() {
				}.getType();
				List<ChongZhiModel> datas = gson.fromJson(mResponse.getData(),
						orderType);
				itemDatas.addAll(datas);
				// A fresh adapter is created on each success rather than notifying an existing
				// one.
				adapter = new GoldRecordAdapter(GoldRecordActivity.this,
						itemDatas, "2");
				listview.setAdapter(adapter);
			}

			@Override
			public void onFail(Response mResponse) {
				// Failure leaves whatever list was shown before.
				MyToast.show(GoldRecordActivity.this, mResponse.getDetail());

			}

			@Override
			public void onResult(String content) {
				Constants.showTag(content);
			}
		});

	}

}
