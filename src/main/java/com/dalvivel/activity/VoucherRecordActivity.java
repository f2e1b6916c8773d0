/*
 * Lists the logged-in user's recharge records and gives a title-bar shortcut to the payment
 * screen. initView wires the back button and the right-hand title button, then getData posts the
 * stored login uid with type "1" through postChongZhi. On success the list contents are replaced
 * and a fresh GoldRecordAdapter is attached. On failure the server's detail text is shown as a
 * toast.
 */
package com.dalvivel.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.dalvivel.adapter.GoldRecordAdapter;
import com.dalvivel.basedata.BaseOneYActivity;
import com.dalvivel.cn.R;
import com.dalvivel.login.PayMoneyActivity;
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

public class VoucherRecordActivity extends BaseOneYActivity{
	CustomListView listview ;
	TextView texright,tv;
	private ArrayList<ChongZhiModel> itemDatas = new ArrayList<ChongZhiModel>();
	GoldRecordAdapter adapter;
	
	@Override
	public void initView() {
		setContentView(R.layout.voucherrecord);
		findViewById(R.id.layout_title_bar_back_iv).setOnClickListener(this);
		findViewById(R.id.layout_title_bar_right_tv).setOnClickListener(this);
		listview = (CustomListView) findViewById(R.id.czlistview);
		texright = (TextView) findViewById(R.id.layout_title_bar_right_tv);
		tv=(TextView) findViewById(R.id.layout_title_bar_title_tv);
		texright.setText("充值");
		tv.setText("充值记录");
		// The colour is ARGB, with alpha ff, red ff, and green and blue 00, so the right-hand
		// label is opaque red.
		texright.setTextColor(0xffff0000);
		
		getData();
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
		// Opens the payment screen on top of this one. Within this class getData is called only
		// from initView, so the record list is not reloaded when the user comes back.
		case R.id.layout_title_bar_right_tv:
			Intent intent = new Intent(VoucherRecordActivity.this, PayMoneyActivity.class);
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
		
		RequestParams params = new RequestParams();
		params.put("uid", MySharedPreferences.getInstance(VoucherRecordActivity.this).getLoginUid());
		// The same "1" literal is passed to GoldRecordAdapter in onSuccess, so change both
		// together.
		params.put("type", "1");
		Basehttp.getInstance().postChongZhi(VoucherRecordActivity.this, params, new ResponseHandler() {
			@Override
			public void onSuccess(Response mResponse) {
				// Clearing before addAll stops a second response from appending duplicate rows to
				// the list the adapter is built on.
				itemDatas.clear();
				Type orderType1 = new TypeToken<List<ChongZhiModel>>(){}.getType();
				List<ChongZhiModel> datas = gson.fromJson(mResponse.getData(),orderType1);
				itemDatas.addAll(datas);
				
				adapter = new GoldRecordAdapter(VoucherRecordActivity.this, itemDatas,"1");
				listview.setAdapter(adapter);

			}

			@Override
			public void onFail(Response mResponse) {
				MyToast.show(VoucherRecordActivity.this, mResponse.getDetail());
			}

			@Override
			public void onResult(String content) {
				Constants.showTag(content);
			}
		});

	}
}
