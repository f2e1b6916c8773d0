/*
 * Shows the goods that match a search keyword and lets the user search again from the same screen.
 * The keyword from the starting intent is posted at once. Each press of the search key then copies
 * the trimmed input into the shared keyword field and posts it again. Every successful reply
 * replaces the shown list and sets a fresh adapter, and a failure shows the reply's detail. The
 * back button and the back key both close this screen, and also close SearchGoodActivity when its
 * static instance is set.
 */
package com.dalvivel.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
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
import com.dalvivel.util.T;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品搜索，根据关键字，获取对应的商品集合，展示
 */
public class SearchGoodListActivity extends BaseOneYActivity {
	private ProgressBar progressBar1;
	/**
	 * Cleared and refilled on each successful reply; the adapter built in onSuccess holds this
	 * same list.
	 */
	private ArrayList<GoodListModel> itemBeans = new ArrayList<GoodListModel>();
	EditText inputKey;
	/**
	 * Taken from the intent in initView, then overwritten by checkUserInput before every later
	 * search.
	 */
	String keyword;
	CustomListView listview;

	@Override
	public void initView() {
		setContentView(R.layout.searchgoodlist);
		findViewById(R.id.goback).setOnClickListener(this);
		listview = (CustomListView) findViewById(R.id.listgood);
		inputKey = (EditText) findViewById(R.id.search_layout).findViewById(R.id.search);
		// The first request posts this extra without a check; only later searches go through
		// checkUserInput.
		keyword = getIntent().getStringExtra("keyword");
		System.out.println("传过来的关键词==" + keyword);
		postGoodlist(keyword, "1");
		findViewById(R.id.layout_title_bar_right_tv).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(SearchGoodListActivity.this, CartActivity.class);
				startActivity(intent);
			}
		});
		inputKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// 判断是否是“搜索”键
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// checkUserInput also stores the trimmed text in keyword, so it must run
					// before postGoodlist reads that field. Returning true consumes the action;
					// other actions and empty input fall through to false.
					if (checkUserInput()) {
						postGoodlist(keyword, "1");
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public void initData() {
	}

	@Override
	public void ViewClick(View v) {
		switch (v.getId()) {
		case R.id.goback:
			// When the search screen is still held in its static field, it is closed as well, so
			// going back skips past it.
			if(SearchGoodActivity.instance == null){
				finish();
			}else{
				SearchGoodActivity.instance.finish();
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void dataAdd() {
	}

	/**
	 * For example, "  phone " becomes "phone" and returns true; input of only spaces trims to
	 * empty, shows a toast and returns false.
	 */
	private boolean checkUserInput() {
		keyword = inputKey.getText().toString().trim();
		if (TextUtils.isEmpty(keyword)) {
			T.showShort(this, "搜索关键字不得为空");
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Both callers pass page "1", so only the first page of results is ever requested.
	 */
	private void postGoodlist(String cid, String page) {
		RequestParams params = new RequestParams();
		params.put("keyword", cid);
		params.put("page", page);

		Basehttp.getInstance().postGoodlist(this, params, new ResponseHandler() {

			@Override
			public void onSuccess(Response mResponse) {
				// Clearing first makes each reply replace the earlier results rather than append
				// to them.
				itemBeans.clear();
				java.lang.reflect.Type orderType1 = new TypeToken<List<GoodListModel>>() {
				}.getType();
				List<GoodListModel> datas = gson.fromJson(mResponse.getData(), orderType1);
				// A new adapter is built over the same list on every reply.
				itemBeans.addAll(datas);
				// 设置listview的适配器
				listview.setAdapter(new GoodListAdapater(SearchGoodListActivity.this, itemBeans));
			}

			@Override
			public void onFail(Response mResponse) {
				MyToast.show(SearchGoodListActivity.this, mResponse.getDetail());
			}

			@Override
			public void onResult(String content) {
				// The raw reply text goes to Constants.showTag.
				Constants.showTag(content);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A held key repeats with a count above 0, so only the first press acts; returning true
		// skips the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// 按下的如果是BACK，同时没有重复
			if(SearchGoodActivity.instance == null){
				finish();
			}else{
				SearchGoodActivity.instance.finish();
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
