/*
 * Shows the fragmentones layout as a tab page and, once the activity exists, gives the inherited
 * gson field a fresh Gson. getPostBody builds the request body {"area_id":"60"}.
 */
package com.dalvivel.secondmian;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalvivel.basedata.BaseFragment;
import com.dalvivel.cn.R;

import org.json.JSONException;
import org.json.JSONObject;

public class TabHomeFragment extends BaseFragment {

	TextView city;
	String cityname = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragmentones, container, false);

		return view;
	}

	@SuppressLint("NewApi")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// gson is not declared here, so it is a BaseFragment field; it is set after onCreateView
		// has already returned the view.
		gson = new Gson();
	}

	private JSONObject getPostBody() {
		JSONObject json = new JSONObject();
		try {
			// 60 + "" concatenates to the string "60", so the value goes into the JSON as a
			// string, not a number.
			json.put("area_id", 60 + "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * android碎片化的生命周期
	 */
	@Override
	public void onResume() {
		super.onResume();
	}
}
