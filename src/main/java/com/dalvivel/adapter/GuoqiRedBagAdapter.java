package com.dalvivel.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.dalvivel.model.ChongZhiModel;

/** The expired red bags' tab: it is given no data, so it lists none. */
public class GuoqiRedBagAdapter extends ArrayAdapter<ChongZhiModel> {

	public GuoqiRedBagAdapter(Context context) {
		super(context, 0);
	}
}
