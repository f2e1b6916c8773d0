/*
 * Lists search keywords as rows of text, each built fresh from a SearchModel. Tapping a row opens
 * SearchGoodListActivity with that row's title as the "keyword" extra.
 */
package com.dalvivel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvivel.activity.SearchGoodListActivity;
import com.dalvivel.cn.R;
import com.dalvivel.model.SearchModel;

import java.util.List;

public class SearchAdapter extends BaseAdapter {
	private LayoutInflater mInflater = null;
	/**
	 * The caller's list, read directly by getCount, getItem and getView.
	 */
	List<SearchModel> dataary;
	String[] dataArray;
	private Context activity;
	public SearchAdapter(Context context,
			List<SearchModel> datas) {
		this.activity = context;
		dataary = datas;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return dataary.size();
	}

	@Override
	public Object getItem(int position) {
		return dataary.get(position);
	}

	@Override
	public long getItemId(int position) {
			return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call; convertView is not reused.
			View view = mInflater.inflate(R.layout.searcitem, null);
			final SearchModel model = dataary.get(position);
			TextView title = (TextView) view.findViewById(R.id.titlename);
			title.setText(model.getTitlename());
			// The model is captured per row, so each row's listener searches for the title that
			// row displays.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(activity, SearchGoodListActivity.class);
					intent.putExtra("keyword", model.getTitlename());
					activity.startActivity(intent);
				}
			});

		return view;
	}
}
