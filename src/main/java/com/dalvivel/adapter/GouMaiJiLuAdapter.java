/*
 * Shows a period's buy records as goumaiitem rows: the buyer name, the IP in parentheses, the
 * number of places bought, the formatted time and the buyer's avatar.
 */
package com.dalvivel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivel.cn.R;
import com.dalvivel.model.GouMaiJiLuModel;
import com.dalvivel.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/** The purchases of one period: buyer, where from, how many places and when. */
public class GouMaiJiLuAdapter extends ArrayAdapter<GouMaiJiLuModel> {
	private LayoutInflater mInflater;

	public GouMaiJiLuAdapter(Context context, ArrayList<GouMaiJiLuModel> datas) {
		super(context, 0, datas);
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : mInflater.inflate(R.layout.goumaiitem, parent, false);
		// Every field below is rewritten, so a recycled row shows nothing stale. A time of
		// 1500000000.123 becomes 1500000000123 ms before SimpleDateFormat formats it in the
		// device's default time zone. A non-numeric time throws during binding.
		GouMaiJiLuModel model = getItem(position);
		((TextView) view.findViewById(R.id.username)).setText(model.getUsername());
		((TextView) view.findViewById(R.id.ip)).setText("(" + model.getIp() + ")");
		((TextView) view.findViewById(R.id.canyu)).setText("参与了" + model.getGonumber() + "人次");
		// The time is in seconds with a fraction, like every time the server sends.
		((TextView) view.findViewById(R.id.time)).setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date((long) (Double.valueOf(model.getTime()) * 1000))));
		ImageLoader.getInstance().displayImage(model.getUserimg(), (ImageView) view.findViewById(R.id.userimg), Utils.options);
		return view;
	}
}
