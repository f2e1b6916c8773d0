/*
 * Binds goods items to goodlistitem rows with the title, value, total and remaining places, a
 * progress bar and a thumbnail. A tap opens GoodDetailActivity with the goods id. The bar's
 * maximum is the total places and its progress the places taken, so it fills as the period sells.
 */
package com.dalvivel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvivel.activity.GoodDetailActivity;
import com.dalvivel.cn.R;
import com.dalvivel.model.GoodListModel;
import com.dalvivel.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/** Goods of a category, zone or search: picture, title, value and progress; a row opens the goods. */
public class GoodListAdapater extends ArrayAdapter<GoodListModel> {
	private LayoutInflater mInflater;
	private Context activity;

	public GoodListAdapater(Context context, ArrayList<GoodListModel> datas) {
		super(context, 0, datas);
		this.activity = context;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : mInflater.inflate(R.layout.goodlistitem, parent, false);
		final GoodListModel model = getItem(position);
		((TextView) view.findViewById(R.id.goodname)).setText(model.getTitle());
		((TextView) view.findViewById(R.id.price)).setText("价值：￥" + model.getMoney());
		((TextView) view.findViewById(R.id.zongcanyu)).setText("总需" + model.getZongrenshu() + "人次");
		((TextView) view.findViewById(R.id.shengyu)).setText("剩余" + model.getShenyurenshu() + "人次");
		ProgressBar progress = (ProgressBar) view.findViewById(R.id.ProgressBar1);
		// Both counts are parsed from strings, so an empty or non-numeric value throws
		// NumberFormatException during binding. For a total of 100 and 35 taken, the bar shows 35
		// of 100. Max is set first so the progress is not clamped to an older, smaller max.
		progress.setMax(Integer.valueOf(model.getZongrenshu()));
		progress.setProgress(Integer.valueOf(model.getCanyurenshu()));
		ImageLoader.getInstance().displayImage(model.getThumb(), (ImageView) view.findViewById(R.id.fqimg), Utils.options);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, GoodDetailActivity.class);
				intent.putExtra("goodsid", model.getId());
				activity.startActivity(intent);
			}
		});
		return view;
	}
}
