package com.roamer.slidelistview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.example.swiplistview.R;

/**
 * Stand-in for the SlideListView library (not served by any registry): an adapter whose rows
 * are a front view over a left and a right back view, which SlideListView uncovers by sliding.
 */
public abstract class SlideBaseAdapter extends BaseAdapter {

	protected Context mContext;

	public SlideBaseAdapter(Context context) {
		mContext = context;
	}

	public abstract int getFrontViewId(int position);

	/** 0 for none. */
	public abstract int getLeftBackViewId(int position);

	/** 0 for none. */
	public abstract int getRightBackViewId(int position);

	/** A row: its back views at either side, its front view over them. */
	protected View createConvertView(int position) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		FrameLayout row = new FrameLayout(mContext);
		addBack(row, inflater, getLeftBackViewId(position), R.id.slide_id_left_back_view, Gravity.LEFT);
		addBack(row, inflater, getRightBackViewId(position), R.id.slide_id_right_back_view, Gravity.RIGHT);
		row.addView(wrap(inflater.inflate(getFrontViewId(position), row, false), R.id.slide_id_front_view));
		return row;
	}

	private static void addBack(FrameLayout row, LayoutInflater inflater, int layout, int id, int gravity) {
		if (layout == 0) {
			return;
		}
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.MATCH_PARENT, gravity);
		row.addView(wrap(inflater.inflate(layout, row, false), id), params);
	}

	/** The view in a frame with the slide id, so that its own id stays. */
	private static View wrap(View view, int id) {
		FrameLayout frame = new FrameLayout(view.getContext());
		frame.setId(id);
		frame.addView(view);
		return frame;
	}
}
