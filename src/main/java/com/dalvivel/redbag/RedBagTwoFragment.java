/*
 * Inflates a layout holding one ListView and binds a GuoqiRedBagAdapter to it; no data is fetched
 * or passed in here, so the adapter alone decides what rows appear.
 */
package com.dalvivel.redbag;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvivel.adapter.GuoqiRedBagAdapter;
import com.dalvivel.cn.R;

public class RedBagTwoFragment extends Fragment {

	View messageLayout;
	ListView gqlist;
	GuoqiRedBagAdapter adapter;

	private TextView tv;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		messageLayout = inflater.inflate(R.layout.commenttwo, container, false);
		init();
		return messageLayout;
	}

	public void init() {
		// The view is looked up inside messageLayout, so init must run after inflation.
		gqlist = (ListView) messageLayout.findViewById(R.id.gqlistview);

		adapter = new GuoqiRedBagAdapter(getActivity());
		gqlist.setAdapter(adapter);
	}

}
