/*
 * Search entry screen. onCreate creates a DBHelper, publishes the instance and calls init. init
 * fills a header row, wires the back, clear-history and cart buttons, and sets up the keyboard
 * search action. It then loads saved keywords with pt_id 1 from tbl_jl into searchList for the
 * list. A search validates and trims the input into keyword, stores it with pt_id "1" through
 * helper.inserttitle, and opens SearchGoodListActivity with the keyword. Tapping outside the
 * focused EditText hides the soft keyboard.
 */
package com.dalvivel.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalvivel.adapter.SearchAdapter;
import com.dalvivel.cn.R;
import com.dalvivel.db.DBHelper;
import com.dalvivel.model.SearchModel;
import com.dalvivel.model.ShopModel;
import com.dalvivel.util.T;

import java.util.ArrayList;
import java.util.List;

public class SearchGoodActivity extends Activity {
	ListView lv;
	private String TAG = "VolleyTag";
	private List<ShopModel> datary;
	Gson gson;
	ListView diclist;
	EditText inputKey;
	String keyword;
	ArrayList<String> arrayList = new ArrayList<String>();
	SearchAdapter adapter;
	/**
	 * Rows shown in diclist, one per history keyword read from tbl_jl.
	 */
	List<SearchModel> searchList = new ArrayList<SearchModel>();
	private LinearLayout header_ll;
	/**
	 * listview头部
	 */
	private View headerView;
	/**
	 * Set to the most recently created instance in onCreate.
	 */
	public static SearchGoodActivity instance;
	/**
	 * The shared database helper, created from the application context and used for inserts and
	 * the history query.
	 */
	DBHelper helper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_goodlist);
		helper=new DBHelper(getApplicationContext());
		instance = this;
		datary = new ArrayList<ShopModel>();
		gson = new Gson();
		init();
	}

	@SuppressWarnings("deprecation")
	public void init() {
		diclist = (ListView) findViewById(R.id.countlist);
		inputKey = (EditText) findViewById(R.id.search);
		header_ll = (LinearLayout) findViewById(R.id.header_ll);

		// Inflates ten home_item views and adds each one to header_ll.
		for (int i = 0; i < 10; i++) {
			View coupon_home_ad_item = LayoutInflater.from(this).inflate(
					R.layout.home_item, null);
			if (!TextUtils.isEmpty("http://www.blog.example/user")) {
				coupon_home_ad_item.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				});
			}
			header_ll.addView(coupon_home_ad_item);
		}

		findViewById(R.id.goback).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		findViewById(R.id.cleanall).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Uses a fresh DBHelper rather than the helper field. Afterwards the in-memory
				// list is emptied and rebound, so the screen shows no history.
				new DBHelper(SearchGoodActivity.this).delall(1);
				searchList.clear();
				adapter=new SearchAdapter(SearchGoodActivity.this, searchList);
				diclist.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		});
		
		findViewById(R.id.layout_title_bar_right_tv).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(SearchGoodActivity.this,CartActivity.class);
						startActivity(intent);
					}
				});

		// Handles only the IME search action. It returns true only when a search was launched, so
		// any other action falls back to the editor's default behaviour.
		inputKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean flag = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// checkUserInput also sets the keyword field, so it must run before keyword is
					// stored or sent.
					if (!checkUserInput()) {
						flag = false;
					} else {
						ContentValues values = new ContentValues();
						values.put("title", keyword);
						values.put("pt_id", "1");
						// Every search inserts a row with pt_id "1", matching the pt_id filter
						// used by the query below. searchList is not updated here, so the new
						// keyword appears only when init reads the table again.
						helper.inserttitle(values);
						Intent intent = new Intent(SearchGoodActivity.this,
								SearchGoodListActivity.class);
						intent.putExtra("keyword", keyword);
						startActivity(intent);
						flag = true;
					}
				}
				return flag;
			}
		});

		SQLiteDatabase db = helper.getReadableDatabase();
		// The argument String.valueOf(1) is bound as "1", the same pt_id written when a search is
		// saved.
		Cursor c = db.rawQuery("SELECT * FROM tbl_jl where pt_id=?", new String[]{String.valueOf(1)});
		
		if (c != null) {
			// Each row becomes one SearchModel holding only the title column. The adapter is
			// created after the loop, so an empty table still binds an empty list.
			while (c.moveToNext()) {
				SearchModel model = new SearchModel();
				model.setTitlename(c.getString(c.getColumnIndex("title")));
				System.out.println("数据库查询了几次！");
				searchList.add(model);
			}
			adapter = new SearchAdapter(SearchGoodActivity.this, searchList);
			diclist.setAdapter(adapter);
		}
		c.close();
		
	}

	private boolean checkUserInput() {
		// Trimming means input such as "  " becomes empty and is rejected.
		keyword = inputKey.getText().toString().trim();

		if (TextUtils.isEmpty(keyword)) {
			T.showShort(this, "搜索关键字不得为空");
			return false;
		} else {
			return true;
		}
	}

	// 点击输入框外区域时隐藏软键盘
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// On ACTION_DOWN the keyboard is hidden if the touch falls outside the focused EditText,
		// and the event is still delivered normally through super.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// 获得当前得到焦点的View
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {

				InputMethodManager imm = (InputMethodManager) getSystemService(
						Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// 必不可少，否则所有的组件都不会有TouchEvent了
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();

			// Bounds come from getLocationInWindow and are compared strictly. Example: a field at
			// (0,40) sized 200x60 keeps a tap at (100,70) and hides the keyboard for a tap at
			// (100,120).
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 保留点击EditText的事件
				return false;
			} else {

				return true;
			}
		}
		return false;
	}

}
