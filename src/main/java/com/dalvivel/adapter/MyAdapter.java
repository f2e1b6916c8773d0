/*
 * Binds a list of DemoModel amounts in which one row at a time can be marked selected, and a
 * selected row whose model is editable turns into an input box. ListAdapter drives the rows and
 * calls createViewHolder and fillView; vector holds one selection flag per model, and changeState
 * flips them and redraws. Typed amounts are written back to the model and copied into the static
 * price and PayMoneyActivity.allprice.
 */
package com.dalvivel.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvivel.cn.R;
import com.dalvivel.login.PayMoneyActivity;
import com.dalvivel.model.DemoModel;

import java.util.List;
import java.util.Vector;

public class MyAdapter extends ListAdapter {
	private List<DemoModel> demodels;
	private Activity activity;
	private LayoutInflater inflater;
	private int lastPosition = -1;
	/**
	 * Filled once in the constructor with one false per model present at that time.
	 */
	private Vector<Boolean> vector = new Vector<Boolean>();
	/**
	 * Shared by all instances; holds the last text typed into any amount box.
	 */
	public static String price = "";

	public MyAdapter(Activity activity, List<DemoModel> demodels) {
		super(activity);
		this.activity = activity;
		this.demodels = demodels;
		inflater = LayoutInflater.from(activity);
		for (int i = 0; i < demodels.size(); i++) {
			vector.add(false);
		}
	}

	@Override
	public int getCount() {
		return demodels.size();
	}

	@Override
	protected ViewHolder createViewHolder(View root) {
		demodelHolder hold = new demodelHolder();
		hold.tv_demodel = (TextView) root.findViewById(R.id.tv_demodel);
		hold.et_demodel = (EditText) root.findViewById(R.id.et_demodel);
		return hold;
	}

	@Override
	protected void fillView(final View root, Object item, ViewHolder holder,
			final int position) {
		final demodelHolder hold = (demodelHolder) holder;
		hold.demodel = demodels.get(position);
		hold.tv_demodel.setText(demodels.get(position).getContent());
		// Only a row that is both editable and selected gets the input box, focus and the soft
		// keyboard; any other row shows the plain text.
		if (demodels.get(position).isEdit()
				&& vector.elementAt(position)) {
			hold.tv_demodel.setVisibility(View.GONE);
			hold.et_demodel.setVisibility(View.VISIBLE);
			hold.et_demodel.setFocusable(true);
			hold.et_demodel.setFocusableInTouchMode(true);
			hold.et_demodel.requestFocus();
			InputMethodManager inputManager = (InputMethodManager) hold.et_demodel
					.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(hold.et_demodel, 0);
			if (vector.elementAt(position)) {
				hold.et_demodel.setBackgroundDrawable(activity.getResources()
						.getDrawable(R.drawable.bg_selected));
			} else {
				hold.et_demodel.setBackgroundDrawable(activity.getResources()
						.getDrawable(R.drawable.bg_default));
			}
			// Rewrites the amount on every edit. An empty, zero or non-numeric entry resets both
			// the model and the box to "1". Example: "05" is stored as "5". The watcher of an
			// earlier binding of this box is taken off first.
			hold.et_demodel.removeTextChangedListener(hold.watcher);
			hold.et_demodel.addTextChangedListener(hold.watcher = new TextWatcher() {
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					// Set to "1" before the checks here; afterTextChanged then overwrites it with
					// the box's text.
					PayMoneyActivity.allprice = "1";
					if (s.length() == 0) {
						demodels.get(position).setContent("1");
						hold.et_demodel.setText("1");
					} else {

						int temp = 0;

						try {
							temp = Integer.parseInt(s.toString());
						} catch (Exception e) {

						}

						if (temp == 0) {

							demodels.get(position).setContent("1");
							// Calling setText inside the watcher fires it again with "1", which
							// parses to 1 and stores "1" once more.
							hold.et_demodel.setText("1");
						} else {

							demodels.get(position).setContent(
									temp + "");
						}
					}
				}

				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				public void afterTextChanged(Editable s) {
					// The raw text is copied, not the parsed number, so typing "05" leaves price
					// "05" while the model holds "5".
					price = s.toString();
					PayMoneyActivity.allprice = price;
					System.out.println("输入后的值==" + price);
				}
			});

		} else {
			if (demodels.get(position).isEdit()) {
				// An editable model with no content shows a prompt instead of an empty label.
				if (demodels.get(position).getContent().equals("")) {
					hold.tv_demodel.setText("请输入金额");
				}
			}
			hold.tv_demodel.setVisibility(View.VISIBLE);
			hold.et_demodel.setVisibility(View.GONE);
			if (vector.elementAt(position)) {
				hold.tv_demodel.setBackgroundDrawable(activity.getResources()
						.getDrawable(R.drawable.bg_selected));

			} else {
				hold.tv_demodel.setBackgroundDrawable(activity.getResources()
						.getDrawable(R.drawable.bg_default));
			}
		}
	}

	@Override
	protected int getItemViewId() {
		return R.layout.payitem;
	}

	/**
	 * Clears the previous selection, then toggles the tapped row. Example: with row 2 selected,
	 * tapping row 4 leaves only row 4 selected; tapping row 4 again clears it and then toggles it
	 * back, so it stays selected.
	 */
	public void changeState(int position) {
		if (lastPosition != -1) {
			vector.setElementAt(false, lastPosition);
		}
		vector.setElementAt(!vector.elementAt(position),
				position);
		lastPosition = position;

		notifyDataSetChanged();
	}

	private class demodelHolder extends ListAdapter.ViewHolder {
		private DemoModel demodel;
		private TextView tv_demodel;
		private EditText et_demodel;
		/**
		 * Kept so the next fillView on this holder can detach the old watcher before adding a new
		 * one.
		 */
		private TextWatcher watcher;
	}
}
