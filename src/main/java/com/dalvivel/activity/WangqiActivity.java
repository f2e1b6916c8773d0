/*
 * Lists past draws for one item. The "sid" extra from the Intent is posted through postWangQi, and
 * the response data is parsed by hand with org.json because each entry carries its winner's fields
 * in a nested "q_user" object. Every array entry becomes a GoodsDetailModel. A new WangqiAdapter
 * is attached only after the whole array has been built.
 */
package com.dalvivel.activity;

import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.dalvivel.adapter.WangqiAdapter;
import com.dalvivel.basedata.BaseOneYActivity;
import com.dalvivel.cn.R;
import com.dalvivel.model.GoodsDetailModel;
import com.dalvivel.net.Basehttp;
import com.dalvivel.net.HttpUrl;
import com.dalvivel.net.Constants;
import com.dalvivel.net.Response;
import com.dalvivel.net.ResponseHandler;
import com.dalvivel.util.CustomListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WangqiActivity extends BaseOneYActivity {
	CustomListView listview;
	TextView texright, tv;
	WangqiAdapter jiluadapter;
	String sid="";
	private ArrayList<GoodsDetailModel> jiluDatas = new ArrayList<GoodsDetailModel>();
	@Override
	public void initView() {
		setContentView(R.layout.wangqijiexiao);
		findViewById(R.id.layout_title_bar_back_iv).setOnClickListener(this);
		listview = (CustomListView) findViewById(R.id.list);
		tv = (TextView) findViewById(R.id.layout_title_bar_title_tv);
		tv.setText("往期揭晓");
		
		
		// Must be set before getAdList, which builds its request from this field. It is null when
		// the launching Intent lacks the extra.
		sid=getIntent().getStringExtra("sid");
		System.out.println("传过来的sid==="+sid);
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
	     params1.put("sid",sid);  
	     Basehttp.getInstance().postWangQi(WangqiActivity.this, params1, new ResponseHandler() {
	    	 
	    	@Override
			public void onResult(String content) {
				Constants.showTag(content);
			}
	    	 
				@Override
				public void onSuccess(Response mResponse) {
					jiluDatas.clear();
					
					// A JSONException anywhere aborts the loop before the adapter is set. Entries
					// added before the failing one stay in jiluDatas.
					try {
						JSONArray jsonArray=new JSONArray(mResponse.getData());
						for (int i = 0; i <jsonArray.length(); i++) {
							JSONObject jsonObject=jsonArray.getJSONObject(i);
							// If "q_user" is missing, optString yields an empty string and
							// building a JSONObject from it throws, which ends the loop.
							GoodsDetailModel bean=new GoodsDetailModel();
							// winner details are sent as a nested JSON string
							JSONObject winner=new JSONObject(jsonObject.optString("q_user"));
							// optString returns an empty string for an absent key, so missing
							// scalar fields become "" rather than null.
							bean.setThumb(jsonObject.optString("thumb"));
							bean.setIp(jsonObject.optString("ip"));
							bean.setGoucode(jsonObject.optString("goucode"));
							bean.setId(jsonObject.optString("id"));
							 bean.setGonumber(jsonObject.optString("gonumber"));
							 bean.setQ_end_time(jsonObject.optString("q_end_time"));
							 bean.setQ_user_code(jsonObject.optString("q_user_code"));
							 bean.setQishu(jsonObject.optString("qishu"));
							 bean.setUsername(winner.optString("username"));
							 // The image value is appended to HttpUrl.IMG_PATH. For example, an
							 // img of "a.jpg" becomes IMG_PATH followed by "a.jpg", and a missing
							 // img leaves only the prefix.
							 bean.setImg(HttpUrl.IMG_PATH+winner.optString("img"));
							jiluDatas.add(bean);
						}
						jiluadapter = new WangqiAdapter(WangqiActivity.this, jiluDatas);
						listview.setAdapter(jiluadapter);
						
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				}
			});

	}

}
