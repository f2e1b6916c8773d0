/*
 * Shows the fragmntfive layout as a tab page built on BaseFragment; onActivityCreated does nothing
 * beyond the base class.
 */
package com.dalvivel.secondmian;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvivel.basedata.BaseFragment;
import com.dalvivel.cn.R;

public class TabFiveFragment extends BaseFragment {

	TextView username;
	RelativeLayout myorder;
	TextView countgoods;
	TextView countshop;

	String uid;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the framework adds the returned view to the container
		// itself.
		View view = inflater.inflate(R.layout.fragmntfive, container, false);
		return view;
	}

	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
}
