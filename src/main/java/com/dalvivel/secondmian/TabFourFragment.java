/*
 * Shows the fragmentfour layout and keeps the activity's base context once the activity exists.
 * init finds an ExpandableListView and an all-select CheckBox through the activity rather than the
 * fragment view, so it only works once that view is attached. The list sits in a static field
 * shared by every instance. getPostBody wraps a uid in a one-field JSON object.
 */
package com.dalvivel.secondmian;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

import com.dalvivel.basedata.BaseFragment;
import com.dalvivel.cn.R;

import org.json.JSONException;
import org.json.JSONObject;

public class TabFourFragment extends BaseFragment {

	View foot;
	/* 扩展listview repositorys */
	public static ExpandableListView listView;
	/* 全选按钮 */
	private CheckBox allCheckBox;

	String uid = "";
	Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragmentfour, container, false);
		return view;
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The base context is stored rather than the activity itself.
		context = getActivity().getBaseContext();
	}
	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * With Android's JSONObject, putting a null value removes the key, so a null uid yields {}; a
	 * non-null uid yields {"uid":"<uid>"}.
	 */
	private JSONObject getPostBody(String uid) {
		JSONObject json = new JSONObject();
		try {
			json.put("uid", uid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public void init() {
		listView = (ExpandableListView) getActivity().findViewById(
				R.id.listview_group_list);
		// A null group indicator removes the default expand and collapse arrow from every group
		// row.
		listView.setGroupIndicator(null);
		// 全选按钮
		allCheckBox = (CheckBox) getActivity().findViewById(R.id.all_check_btn);
	}
}
