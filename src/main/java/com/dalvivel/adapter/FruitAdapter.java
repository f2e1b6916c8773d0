/*
 * Binds category items to list_pro_type_item rows showing the name and thumbnail. A tap opens
 * GoodlistActivity with the category id under fenleiid and the name under name.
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

import com.dalvivel.activity.GoodlistActivity;
import com.dalvivel.cn.R;
import com.dalvivel.model.CatelistModel;
import com.dalvivel.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/** The goods categories: icon and name; a category opens its goods. */
public class FruitAdapter extends ArrayAdapter<CatelistModel> {

	public FruitAdapter(Context context, ArrayList<CatelistModel> datas) {
		super(context, 0, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.list_pro_type_item, parent, false);
		final CatelistModel model = getItem(position);
		((TextView) view.findViewById(R.id.typename)).setText(model.getName());
		ImageLoader.getInstance().displayImage(model.getThumb(), (ImageView) view.findViewById(R.id.typeicon), Utils.options);
		// The listener is rebound on every call, so a recycled row points at the category it shows
		// now and not the one it first showed.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getContext is the context given to the constructor. Starting an activity from it
				// without a new-task flag works only when that context is an Activity.
				Intent intent = new Intent(getContext(), GoodlistActivity.class);
				intent.putExtra("fenleiid", model.getCateid());
				intent.putExtra("name", model.getName());
				getContext().startActivity(intent);
			}
		});
		return view;
	}
}
