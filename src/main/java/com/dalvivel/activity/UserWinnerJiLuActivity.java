/*
 * Shows the winning records of the user whose id arrives in the launching Intent under "uid".
 * initView reads that id and then calls getAdList, which posts it through postGouMaiJilu. On
 * success the Gson-decoded list fills this screen's list view through a new MyGouMaiJiLuAdapter.
 * The title-bar back button is the only click this screen acts on.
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class UserWinnerJiLuActivity extends BaseOneYActivity {
	CustomListView listview;
	TextView texright, tv;
	MyGouMaiJiLuAdapter jiluadapter;
	private ArrayList<GouMaiJiLuModel> jiluDatas = new ArrayList<GouMaiJiLuModel>();
	/**
	 * Starts empty but initView overwrites it with the "uid" extra, which is null when the
	 * launching Intent does not carry one.
	 */
	String uid="";
	@Override
	public void initView() {
		setContentView(R.layout.mygoumaijilu);
		findViewById(R.id.layout_title_bar_back_iv).setOnClickListener(this);
		listview = (CustomListView) findViewById(R.id.gmjllist);
		tv = (TextView) findViewById(R.id.layout_title_bar_title_tv);
		tv.setText("中奖记录");

		// This must run before getAdList, since the request is built from this field.
		uid=getIntent().getStringExtra("uid");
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

	private void getAdList() {
		RequestParams params1 = new RequestParams();
		params1.put("uid", uid);
		Basehttp.getInstance().postGouMaiJilu(UserWinnerJiLuActivity.this,
				params1, new ResponseHandler() {

					@Override
					public void onResult(String content) {
						Constants.showTag(content);
					}

					@Override
					public void onSuccess(Response mResponse) {
						// Clearing first keeps a repeated response from doubling the rows. The
						// adapter is rebuilt over the refilled list rather than notified of the
						// change.
						jiluDatas.clear();
						Type orderType1 = new TypeToken<List<GouMaiJiLuModel>>() {
						}.getType();
						List<GouMaiJiLuModel> datas = gson.fromJson(
								mResponse.getData(), orderType1);
						jiluDatas.addAll(datas);

						jiluadapter = new MyGouMaiJiLuAdapter(
								UserWinnerJiLuActivity.this, jiluDatas);
						listview.setAdapter(jiluadapter);

					}


				});

	}

}
