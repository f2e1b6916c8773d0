/*
 * Shows a dialog fragment with the loading layout, no title bar and a background taken from the
 * bg_dialog colour resource.
 */
package com.dalvivel.util;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.dalvivel.cn.R;

public class LoadingDialog extends DialogFragment{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.bg_dialog)));
		// Only touches outside the dialog are ignored; the dialog's general cancelable setting is
		// left as it was.
		getDialog().setCanceledOnTouchOutside(false);
		View v = inflater.inflate(R.layout.loading_dialog, null);
		return v;
	}

}
