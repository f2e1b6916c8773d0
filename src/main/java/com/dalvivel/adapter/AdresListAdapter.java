/*
 * Renders address rows. Each row reuses the recycled view or inflates addresitem, then writes the
 * receiver and phone on one line and the full address below.
 */
package com.dalvivel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalvivel.cn.R;
import com.dalvivel.model.AddressModel;

import java.util.ArrayList;

/** The user's shipping addresses: receiver and phone, then the address. */
public class AdresListAdapter extends ArrayAdapter<AddressModel> {
	private LayoutInflater mInflater;

	public AdresListAdapter(Context context, ArrayList<AddressModel> datas) {
		super(context, 0, datas);
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reusing convertView saves an inflate on every scroll. Both texts are rewritten on each
		// bind, so a recycled row never keeps the previous address.
		View view = convertView != null ? convertView : mInflater.inflate(R.layout.addresitem, parent, false);
		AddressModel model = getItem(position);
		((TextView) view.findViewById(R.id.name)).setText(model.getShouhuoren() + "  " + model.getMobile());
		((TextView) view.findViewById(R.id.locaton)).setText(model.getFullAddress());
		return view;
	}
}
