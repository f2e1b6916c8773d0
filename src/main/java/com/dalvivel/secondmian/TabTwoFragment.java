/*
 * Shows the fragmenttwo layout as a tab page. Once the activity exists, it keeps the activity's
 * layout inflater and gives the inherited gson field a fresh Gson. getPostBody builds the request
 * body {"area_id":"60"}, the same body TabHomeFragment builds.
 */
package com.dalvivel.secondmian;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalvivel.basedata.BaseFragment;
import com.dalvivel.cn.R;

import org.json.JSONException;
import org.json.JSONObject;

public class TabTwoFragment extends BaseFragment {

	LinearLayout head;
	TextView shopname;
	ImageView hotdp;
	LinearLayout tjshopitem;
	ImageView imgshop;
	private LayoutInflater layoutInflater;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragmenttwo, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The activity is only reachable once the fragment is attached, so its inflater is taken
		// here rather than at field initialisation.
		layoutInflater = getActivity().getLayoutInflater();
		// gson is declared in BaseFragment, not in this class.
		gson = new Gson();
	}

	@SuppressLint("NewApi")
	private JSONObject getPostBody() {
		JSONObject json = new JSONObject();
		try {
			// 60 + "" yields the string "60", so area_id is sent as a JSON string.
			json.put("area_id", 60 + "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
