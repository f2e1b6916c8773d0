/*
 * Binds show-order entries to sataycommentitem rows with the username, time, text and avatar, plus
 * a nested photo grid fed by a NoScrollGridAdapter over the entry's URLs. Tapping a photo opens
 * ImagePagerActivity with the full URL list and the tapped index, so the pager can start on that
 * photo.
 */
package com.dalvivel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivel.cn.R;
import com.dalvivel.imgloader.ImagePagerActivity;
import com.dalvivel.model.ItemEntity;
import com.dalvivel.util.MyGridView;
import com.dalvivel.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/** Show-orders: who, when, what they wrote and their photos; a photo opens full screen. */
public class ListCommentItemAdapter extends ArrayAdapter<ItemEntity> {

	public ListCommentItemAdapter(Context context, ArrayList<ItemEntity> datas) {
		super(context, 0, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.sataycommentitem, parent, false);
		final ItemEntity entity = getItem(position);
		((TextView) view.findViewById(R.id.username)).setText(entity.getUsername());
		((TextView) view.findViewById(R.id.time)).setText(entity.getSd_time());
		((TextView) view.findViewById(R.id.content)).setText(entity.getSd_content());
		ImageLoader.getInstance().displayImage(entity.getUser_img(), (ImageView) view.findViewById(R.id.userimg), Utils.options);
		MyGridView photos = (MyGridView) view.findViewById(R.id.gridview);
		// A new grid adapter is made on every bind, so a recycled row shows only the current
		// entry's photos.
		photos.setAdapter(new NoScrollGridAdapter(getContext(), entity.getUrls()));
		// The click index is a position within this entry's grid, in the same order as getUrls, so
		// it can be passed straight on as image_index.
		photos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int index, long id) {
				Intent intent = new Intent(getContext(), ImagePagerActivity.class);
				intent.putExtra("image_urls", entity.getUrls());
				intent.putExtra("image_index", index);
				getContext().startActivity(intent);
			}
		});
		return view;
	}
}
