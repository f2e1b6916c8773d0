/*
 * Binds zone items to fenquitem rows. Each row shows the zone name and loads its image with the
 * shared Utils.options, and a tap starts ZhuanQuActivity with the zone's cid and name as extras.
 */
package com.dalvivel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivel.activity.ZhuanQuActivity;
import com.dalvivel.cn.R;
import com.dalvivel.model.ZhuanQuMdodel;
import com.dalvivel.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/** The zones of the home screen: picture and name; a zone opens its goods. */
public class FenquAdapter extends ArrayAdapter<ZhuanQuMdodel> {

	public FenquAdapter(Context context, ArrayList<ZhuanQuMdodel> datas) {
		super(context, 0, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.fenquitem, parent, false);
		final ZhuanQuMdodel model = getItem(position);
		((TextView) view.findViewById(R.id.goodname)).setText(model.getZqname());
		ImageLoader.getInstance().displayImage(model.getImg(), (ImageView) view.findViewById(R.id.fqimg), Utils.options);
		// The listener is set anew on each bind because rows are recycled. The final model it
		// captures is the item at this position.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), ZhuanQuActivity.class);
				// The id goes under the key cid and the name under zqname, so these keys have to
				// match what ZhuanQuActivity reads.
				intent.putExtra("cid", model.getCid());
				intent.putExtra("zqname", model.getZqname());
				getContext().startActivity(intent);
			}
		});
		return view;
	}
}
