/*
 * Shows the logged-in user's winning records. They are fetched through postZhongJilu with the
 * stored login uid and decoded by Gson into ZhongJiangModel items for WinerAdapter. initView only
 * sets up views, and the request is issued from onResume. Because Android calls onResume whenever
 * the activity comes to the foreground, this also covers its first showing. A failed request shows
 * the server's detail text as a toast.
 */
package com.dalvivel.activity;

import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.dalvivel.adapter.WinerAdapter;
import com.dalvivel.basedata.BaseOneYActivity;
import com.dalvivel.cn.R;
import com.dalvivel.model.ZhongJiangModel;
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

public class WinnerJiLuActivity extends BaseOneYActivity {
	CustomListView listview;
	TextView texright, tv;
	/**
	 * The adapter of this screen's list. It is replaced on every load.
	 */
	public WinerAdapter jiluadapter;
	/**
	 * Each success clears and refills this list, and each new adapter receives this same instance.
	 */
	private ArrayList<ZhongJiangModel> jiluDatas = new ArrayList<ZhongJiangModel>();
	@Override
	public void initView() {
		setContentView(R.layout.winnerjilu);
		findViewById(R.id.layout_title_bar_back_iv).setOnClickListener(this);
		listview = (CustomListView) findViewById(R.id.list);
		tv = (TextView) findViewById(R.id.layout_title_bar_title_tv);
		tv.setText("中奖记录");
				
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

	private void getAdList() {
		RequestParams params1 = new RequestParams();
		// The uid is read when the request is built, so a login change made elsewhere is picked up
		// on the next resume.
		params1.put("uid", MySharedPreferences.getInstance(WinnerJiLuActivity.this).getLoginUid());
		Basehttp.getInstance().postZhongJilu(WinnerJiLuActivity.this,
				params1, new ResponseHandler() {

					@Override
					public void onResult(String content) {
						Constants.showTag(content);
					}

					@Override
					public void onFail(Response mResponse) {
						MyToast.show(WinnerJiLuActivity.this,
								mResponse.getDetail());
					}

					@Override
					public void onSuccess(Response mResponse) {
						// Every resume reloads into this same list, so clearing first is what
						// keeps rows from piling up.
						jiluDatas.clear();
						Type orderType1 = new TypeToken<List<ZhongJiangModel>>() {
						}.getType();
						List<ZhongJiangModel> datas = gson.fromJson(
								mResponse.getData(), orderType1);
						jiluDatas.addAll(datas);

						jiluadapter = new WinerAdapter(
								WinnerJiLuActivity.this, jiluDatas);
						listview.setAdapter(jiluadapter);
						
					}
				});
		

	}

	// reload the list every time the screen comes back to the foreground
	@Override
	protected void onResume() {
		super.onResume();
		getAdList();
	}
}
