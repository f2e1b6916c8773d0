package com.dalvivel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvivel.cn.R;
import com.dalvivel.model.AddressModel;

import java.util.ArrayList;

/** The user's shipping addresses: receiver and phone, then the address. */
public class AdresListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<AddressModel> datas;

	public AdresListAdapter(Context context, ArrayList<AddressModel> datas) {
		this.datas = datas;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : mInflater.inflate(R.layout.addresitem, parent, false);
		AddressModel model = datas.get(position);
		((TextView) view.findViewById(R.id.name)).setText(model.getShouhuoren() + "  " + model.getMobile());
		((TextView) view.findViewById(R.id.locaton)).setText(model.getFullAddress());
		return view;
	}
}
