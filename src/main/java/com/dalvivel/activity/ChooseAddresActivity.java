/*
 * Lists the logged-in user's delivery addresses for picking one. The list is fetched from the
 * server with the stored login uid on every onResume, so it is fresh when the screen first opens
 * and after returning from the add-address screen, which the title bar's right button opens. The
 * goods id from the launching intent is kept in a static field.
 */
package com.dalvivel.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.dalvivel.adapter.ChooseAddresAdapter;
import com.dalvivel.basedata.BaseOneYActivity;
import com.dalvivel.cn.R;
import com.dalvivel.login.AddadressActivity;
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

public class ChooseAddresActivity  extends BaseOneYActivity{
	
	 ListView addreslist;
	 ChooseAddresAdapter adapter;
	 Button dele;
	 TextView texright,tv;
	/**
	 * Static, so each new instance overwrites it in initView with the launching intent's extra.
	 */
	public static String goodsid;
	/**
	 * Points to the most recently created instance; set on every initView, cleared when it is
	 * destroyed.
	 */
	public static ChooseAddresActivity instance;
	 private ArrayList<AddressModel> itemBeans=new ArrayList<AddressModel>();
	 
	@Override
	public void initView() {
		setContentView(R.layout.addreslist);
	     instance=this;
		findViewById(R.id.layout_title_bar_back_iv).setOnClickListener(this);
		findViewById(R.id.layout_title_bar_right_tv).setOnClickListener(this);
		addreslist=(ListView)findViewById(R.id.listaddress);
		texright=(TextView)findViewById(R.id.layout_title_bar_right_tv);
		texright.setText("添加");
		texright.setTextColor(Color.RED);
		tv=(TextView)findViewById(R.id.layout_title_bar_title_tv);
		tv.setText("选择收货地址");
		goodsid=getIntent().getStringExtra("goodsid");
		System.out.println("自己的id==="+MySharedPreferences.getInstance(this).getLoginUid());
		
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
			Intent intent=new Intent(this, AddadressActivity.class);
		    // The add-address screen is started with type "1".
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
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		getData();
		
	}
	
	/**
	 * Posts the uid, then on success replaces itemBeans with the parsed list and binds a new
	 * adapter; failures show the reply's detail as a toast.
	 */
	public void getData(){
		RequestParams params1 = new RequestParams();
		params1.put("uid", MySharedPreferences.getInstance(this).getLoginUid());
		Basehttp.getInstance().postAdresList(this, params1, new ResponseHandler() {

			@Override
			public void onResult(String content) {
				Constants.showTag(content);
			}

			@Override
			public void onSuccess(Response mResponse) {
				itemBeans.clear();
				Type orderType = new TypeToken<List<AddressModel>>() {
				}.getType();
				// gson comes from BaseOneYActivity, as it is not declared here.
				List<AddressModel> datas = gson.fromJson(mResponse.getData(), orderType);
				itemBeans.addAll(datas);
		    adapter=new ChooseAddresAdapter(ChooseAddresActivity.this, itemBeans);
			addreslist.setAdapter(adapter);				
			}
			@Override
			public void onFail(Response mResponse) {
				MyToast.show(ChooseAddresActivity.this, mResponse.getDetail());
			}
		});
	}


}
