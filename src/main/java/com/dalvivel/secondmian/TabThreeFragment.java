/*
 * Inflates the activity_b layout as a tab page built on BaseFragment and declares fields for tab
 * labels, their views and scroll positions. getPostBody builds the request body
 * {"clien_type":"2"}.
 */
package com.dalvivel.secondmian;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalvivel.basedata.BaseFragment;
import com.dalvivel.cn.R;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class TabThreeFragment extends BaseFragment {

	/** 标签列表 */
	private String[] toolsList;
	private TextView[] toolsTextViews;
	private View[] views;
	/**
	 * Both scroll measures start at 0.
	 */
	private int scrllViewWidth = 0, scrollViewMiddle = 0;
	private ScrollView scrollView;
	private LayoutInflater inflater;
	/**
	 * Page index starts at 0, the first page.
	 */
	private int currentItem = 0; // 当前页面


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_b, container, false);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void getData() {

	}

	private JSONObject getPostBody() {
		JSONObject json = new JSONObject();
		try {
			// The client type is put as the string "2"; the key is used exactly as spelled.
			json.put("clien_type", "2");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
