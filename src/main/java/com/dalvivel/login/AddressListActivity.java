/*
 * Lists the logged-in user's saved addresses. onResume calls getData each time, so the list
 * refreshes after coming back from the add form. getData posts the uid, turns the response data
 * into AddressModel objects with Gson, replaces itemBeans and sets a new adapter. The title's
 * right text opens AddadressActivity for a new address, and the back icon leaves.
 */
package com.dalvivel.login;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.dalvivel.adapter.AdresListAdapter;
import com.dalvivel.basedata.BaseOneYActivity;
import com.dalvivel.cn.R;
import com.dalvivel.model.AddressModel;
import com.dalvivel.net.Basehttp;
import com.dalvivel.net.Constants;
import com.dalvivel.net.MyToast;
import com.dalvivel.net.Response;
import com.dalvivel.net.ResponseHandler;
import com.dalvivel.util.MySharedPreferences;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AddressListActivity extends BaseOneYActivity {

	AdresListAdapter adapter;

	ListView addreslist;

	TextView texright;
	Button dele;

	@Override
	protected void onResume() {
		super.onResume();
		getData();
	}

	@Override
	public void initView() {
		setContentView(R.layout.addreslist);
		addreslist = (ListView) findViewById(R.id.listaddress);
		findViewById(R.id.layout_title_bar_back_iv).setOnClickListener(this);
		findViewById(R.id.layout_title_bar_right_tv).setOnClickListener(this);
		texright = (TextView) findViewById(R.id.layout_title_bar_right_tv);
		texright.setText("添加地址");
		texright.setTextColor(Color.RED);
	
		System.out.println("自己的id==="
				+ MySharedPreferences.getInstance(this).getLoginUid());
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
		case R.id.layout_title_bar_right_tv:
			Intent intent = new Intent(this, AddadressActivity.class);
			// "1" tells the form this is a new address, so it hides its delete button.
			intent.putExtra("type", "1");
		
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void dataAdd() {

	}

	public void getData() {
		RequestParams params1 = new RequestParams();
		params1.put("uid",
				MySharedPreferences.getInstance(AddressListActivity.this).getLoginUid());
		Basehttp.getInstance().postAdresList(AddressListActivity.this, params1,
				new ResponseHandler() {

					@Override
					public void onResult(String content) {
						Constants.showTag(content);
					}

					@Override
					public void onSuccess(Response mResponse) {
						// Cleared first so repeated reloads from onResume do not duplicate
						// entries.
						itemBeans.clear();
						Type orderType = new TypeToken<List<AddressModel>>() {
						}.getType();
						// The data string must be a JSON array of address objects to fit the
						// List<AddressModel> type.
						List<AddressModel> datas = gson.fromJson(
								mResponse.getData(), orderType);
						itemBeans.addAll(datas);
						// A new adapter is built on each load rather than updating the old one.
						adapter = new AdresListAdapter(
								AddressListActivity.this, itemBeans);
						addreslist.setAdapter(adapter);
					}

					@Override
					public void onFail(Response mResponse) {
						MyToast.show(AddressListActivity.this,
								mResponse.getDetail());
					}
				});
	}

	/**
	 * Owned by this activity and refilled only when a load succeeds; a failed load keeps the
	 * previous list.
	 */
	private ArrayList<AddressModel> itemBeans = new ArrayList<AddressModel>();

}
