/*
 * Shows the goods of one zone. The Intent supplies "cid" for the request and "zqname" for the
 * title. initView itself posts cid with page "1" through postZhuanQu. On success the Gson-decoded
 * GoodListModel items replace the list, shown by a new GoodListAdapater. On failure the server's
 * detail text is shown as a toast.
 */
package com.dalvivel.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.dalvivel.adapter.GoldRecordAdapter;
import com.dalvivel.adapter.GoodListAdapater;
import com.dalvivel.basedata.BaseOneYActivity;
import com.dalvivel.cn.R;
import com.dalvivel.model.GoodListModel;
import com.dalvivel.net.Basehttp;
import com.dalvivel.net.Constants;
import com.dalvivel.net.MyToast;
import com.dalvivel.net.Response;
import com.dalvivel.net.ResponseHandler;
import com.dalvivel.util.CustomListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ZhuanQuActivity extends BaseOneYActivity {

	CustomListView listview;
	TextView texright, tv;
	GoldRecordAdapter adapter;
	private ArrayList<GoodListModel> itemBeans = new ArrayList<GoodListModel>();
	String cid = "";
	String zqname = "";

	@Override
	public void initView() {
		setContentView(R.layout.tenyuanzhuanqu);
		listview = (CustomListView) findViewById(R.id.tenlist);
		findViewById(R.id.layout_title_bar_back_iv).setOnClickListener(this);
		tv = (TextView) findViewById(R.id.layout_title_bar_title_tv);

		Intent intent = getIntent();
		// Both extras are read before the request is built. cid goes into the request body, and
		// zqname becomes the title text.
		cid = intent.getStringExtra("cid");
		zqname = intent.getStringExtra("zqname");
		System.out.println("传过来的cid==" + cid);

		tv.setText(zqname);

			RequestParams params = new RequestParams();
			params.put("cid", cid);
			System.out.println("上传的cid========="+cid);
			// The page is fixed at "1", and nothing in this class requests another page.
			params.put("page", "1");
			Basehttp.getInstance().postZhuanQu(ZhuanQuActivity.this, params, new ResponseHandler() {
						@Override
						public void onSuccess(Response mResponse) {
							// Clearing before addAll keeps repeated responses from duplicating
							// rows.
							itemBeans.clear();
							Type orderType1 = new TypeToken<List<GoodListModel>>() {
							}.getType();
							List<GoodListModel> datas = gson.fromJson(
									mResponse.getData(), orderType1);
							itemBeans.addAll(datas);
							// This adapter is created inline and not kept in a field, so each
							// success simply replaces it with a new one over itemBeans.
							listview.setAdapter(new GoodListAdapater(
									ZhuanQuActivity.this, itemBeans));

						}

						@Override
						public void onFail(Response mResponse) {
							MyToast.show(ZhuanQuActivity.this,
									mResponse.getDetail());
						}

						@Override
						public void onResult(String content) {
							Constants.showTag(content);
						}
					});

			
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
}
