package com.dalvivel.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Base of list adapters that keep their row's views in a ViewHolder: a subclass gives the row
 * layout, finds its views once and fills them for each item.
 */
public abstract class ListAdapter extends BaseAdapter {

	/** The views of one row. */
	protected static class ViewHolder {
	}

	private final LayoutInflater inflater;

	public ListAdapter(Activity activity) {
		inflater = LayoutInflater.from(activity);
	}

	protected abstract int getItemViewId();

	protected abstract ViewHolder createViewHolder(View root);

	protected abstract void fillView(View root, Object item, ViewHolder holder, int position);

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View root = convertView;
		if (root == null) {
			root = inflater.inflate(getItemViewId(), parent, false);
			root.setTag(createViewHolder(root));
		}
		fillView(root, getItem(position), (ViewHolder) root.getTag(), position);
		return root;
	}
}
