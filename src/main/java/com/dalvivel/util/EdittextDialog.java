/*
 * Shows a title-less dialog with one text field and OK and cancel buttons. newInstance packs the
 * title, text and mode into the fragment's arguments, and onCreate reads them back, so the
 * fragment rebuilds its values from those arguments. onCreateView sets the window background,
 * inflates the layout and passes it to init for wiring. OK hands the trimmed text to the listener
 * set through setDialogClickListener.
 */
package com.dalvivel.util;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvivel.cn.R;

public class EdittextDialog extends DialogFragment{

	public static final String TITLE = "title";
	public static final String MSG = "hint";
	public static final String INDICATOR = "indicator";

	private EditText editText;
	private String title;
	private String hint;
	private int indicator;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() is null when the fragment was created without newInstance or
		// setArguments, and these reads then throw NullPointerException.
		title = getArguments().getString(TITLE);
		hint = getArguments().getString(MSG);
		indicator = getArguments().getInt(INDICATOR);
	}

	public static EdittextDialog newInstance(String title,String hint,int indicator) {
		EdittextDialog dialog = new EdittextDialog();
		Bundle bundle = new Bundle();
		bundle.putString(TITLE, title);
		bundle.putString(MSG, hint);
		bundle.putInt(INDICATOR, indicator);
		dialog.setArguments(bundle);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawableResource(R.drawable.item_bg_default);
		View v = inflater.inflate(R.layout.dialog_edittext, null);
		init(v);
		return v;
	}

	private void init(View v) {
		v.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		((TextView)v.findViewById(R.id.dialog_title)).setText(title);
		editText = (EditText)v.findViewById(R.id.edittext);
		// Mode 0 shows the string only as a grey hint; any other value types it into the field,
		// e.g. newInstance("Name", "abc", 1) opens with abc already typed and editable.
		if(indicator == 0) {
			editText.setHint(hint);
		}else {
			editText.setText(hint);
		}
		
		v.findViewById(R.id.ok).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no listener set, OK does nothing and the dialog stays open.
				if(dialogClick != null) {
					dialogClick.onDialogClick(editText.getText().toString().trim());
					dismiss();
				}
			}
		});
	}

	/**
	 * The listener is not kept in the arguments, so a fragment the system recreates comes back
	 * without it until it is set again.
	 */
	private DialogClick dialogClick;
	public void setDialogClickListener(DialogClick dialogClick) {
		this.dialogClick = dialogClick;
	}

	public interface DialogClick {
		void onDialogClick(String value);
	}
}
