/*
 * Binds red bag records to redbagitem rows showing the amount with a yuan sign, the title, the
 * condition text and the expiry time.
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

/** Red bags: amount, name, condition, expiry; a used or expired one (status not "0") says so. */
public class RedBagAdapter extends ArrayAdapter<ChongZhiModel> {

	public RedBagAdapter(Context context, ArrayList<ChongZhiModel> datas) {
		super(context, 0, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.redbagitem, parent, false);
		ChongZhiModel model = getItem(position);
		((TextView) view.findViewById(R.id.price)).setText("¥" + model.getMoney());
		((TextView) view.findViewById(R.id.goodname)).setText(model.getTitle() + ("0".equals(model.getStatus()) ? "" : "（已失效）"));
		((TextView) view.findViewById(R.id.content)).setText(model.getCondition());
		((TextView) view.findViewById(R.id.time)).setText("有效期至：" + model.getTime());
		return view;
	}
}
