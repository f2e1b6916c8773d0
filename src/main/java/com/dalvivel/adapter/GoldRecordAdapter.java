/*
 * Draws money records in one of two shapes, chosen by the mode given at construction. Recharge
 * rows show type, status and a plus amount in yuan. All other rows show content and a minus score
 * in gold coins. Every row shows the time.
 */
package com.dalvivel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalvivel.cn.R;
import com.dalvivel.model.ChongZhiModel;

import java.util.ArrayList;

/** Gold exchanges (mode "2") or recharges (mode "1"): what, how much and when. */
public class GoldRecordAdapter extends ArrayAdapter<ChongZhiModel> {
	private LayoutInflater mInflater;
	private String mode;

	public GoldRecordAdapter(Context context, ArrayList<ChongZhiModel> datas, String mode) {
		super(context, 0, datas);
		this.mode = mode;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : mInflater.inflate(R.layout.goldrecorditem, parent, false);
		ChongZhiModel model = getItem(position);
		TextView content = (TextView) view.findViewById(R.id.content);
		TextView money = (TextView) view.findViewById(R.id.price);
		// Only the exact string 1 selects recharge. Null or any other value, such as 2, falls to
		// the exchange branch, and putting the constant first keeps a null mode from throwing.
		if ("1".equals(mode)) {
			content.setText(model.getType() + "  " + model.getStatus());
			money.setText("+" + model.getMoney() + "元");
		} else {
			content.setText(model.getContent());
			money.setText("-" + model.getScore() + "金币");
		}
		((TextView) view.findViewById(R.id.time)).setText(model.getTime());
		return view;
	}
}
