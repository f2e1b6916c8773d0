package com.dalvivel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivel.cn.R;
import com.dalvivel.model.JieXiaoModel;
import com.dalvivel.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The latest full periods: a cell counts down to its reveal (the fragment updates the cells on
 * screen every tick, this adapter draws new ones at the server time it was given) and then shows
 * 已揭晓 and the winner.
 */
public class ZxinJieXiaoAdapter extends ArrayAdapter<JieXiaoModel> {

	/** A cell's views; the fragment finds the countdown through the tag. */
	public static class Holder {
		public TextView mTvTime;
		TextView winner;
	}

	/** The grid's count at its last tick (10 ms each). */
	private int serverTime;

	public ZxinJieXiaoAdapter(Context context, ArrayList<JieXiaoModel> datas) {
		super(context, 0, datas);
	}

	public void setServerTime(int serverTime) {
		this.serverTime = serverTime;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(R.layout.zuixinjiexiaoitem, parent, false);
			Holder holder = new Holder();
			holder.mTvTime = (TextView) view.findViewById(R.id.time);
			holder.winner = (TextView) view.findViewById(R.id.username);
			view.setTag(holder);
		}
		Holder holder = (Holder) view.getTag();
		JieXiaoModel model = getItem(position);
		((TextView) view.findViewById(R.id.goodname)).setText(model.getTitle());
		((TextView) view.findViewById(R.id.qihao)).setText("期号：" + model.getQishu());
		ImageLoader.getInstance().displayImage(model.getThumb(), (ImageView) view.findViewById(R.id.fqimg), Utils.options);
		boolean revealed = model.getEnd() - serverTime <= 0;
		holder.mTvTime.setText(revealed ? "已揭晓" : "即将揭晓");
		holder.winner.setText(model.getUsername() == null ? "正在计算中奖号码" : "获奖者：" + model.getUsername());
		return view;
	}
}
