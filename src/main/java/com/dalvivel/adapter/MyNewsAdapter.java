/*
 * Binds message items to mynewsitem rows with the title and time. A tap opens NewsDetailActivity
 * and passes the message body under the content extra.
 */
package com.dalvivel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalvivel.activity.NewsDetailActivity;
import com.dalvivel.cn.R;
import com.dalvivel.model.ChongZhiModel;

import java.util.ArrayList;

/** Messages: title and time; a tap opens the message. */
public class MyNewsAdapter extends ArrayAdapter<ChongZhiModel> {

	public MyNewsAdapter(Context context, ArrayList<ChongZhiModel> datas) {
		super(context, 0, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.mynewsitem, parent, false);
		final ChongZhiModel model = getItem(position);
		((TextView) view.findViewById(R.id.goodname)).setText(model.getTitle());
		((TextView) view.findViewById(R.id.time)).setText(model.getTime());
		// Each bind sets a new listener that captures this position's model, so a recycled row
		// opens the right message.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), NewsDetailActivity.class);
				intent.putExtra("content", model.getContent());
				getContext().startActivity(intent);
			}
		});
		return view;
	}
}
