/*
 * Renders address rows for ChooseAddresActivity and sends the chosen one to the server. A row tap
 * posts the activity's static goodsid, the logged-in uid and the address id through postsureadres.
 * On success the server's detail is toasted and the activity finishes. On failure only the toast
 * appears and the picker stays open.
 */
package com.dalvivel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalvivel.activity.ChooseAddresActivity;
import com.dalvivel.cn.R;
import com.dalvivel.model.AddressModel;
import com.dalvivel.net.Basehttp;
import com.dalvivel.net.Constants;
import com.dalvivel.net.MyToast;
import com.dalvivel.net.Response;
import com.dalvivel.net.ResponseHandler;
import com.dalvivel.util.MySharedPreferences;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/** The addresses to ship a win to: a tap confirms that address for the win and closes the picker. */
public class ChooseAddresAdapter extends ArrayAdapter<AddressModel> {
	private ChooseAddresActivity activity;

	public ChooseAddresAdapter(ChooseAddresActivity activity, ArrayList<AddressModel> datas) {
		super(activity, 0, datas);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : LayoutInflater.from(activity).inflate(R.layout.address, parent, false);
		final AddressModel model = getItem(position);
		((TextView) view.findViewById(R.id.username)).setText(model.getShouhuoren());
		((TextView) view.findViewById(R.id.tell)).setText(model.getMobile());
		((TextView) view.findViewById(R.id.detailaddres)).setText(model.getFullAddress());
		// The listener is replaced on every bind, so a recycled row posts the address of the item
		// it shows now. model is final so the inner class can read it.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RequestParams params = new RequestParams();
				// goodsid is read from the activity's static field when the tap happens, so it
				// must already be set before a row is tapped.
				params.put("id", ChooseAddresActivity.goodsid);
				params.put("uid", MySharedPreferences.getInstance(activity).getLoginUid());
				params.put("addressid", model.getId());
				Basehttp.getInstance().postsureadres(activity, params, new ResponseHandler() {
					@Override
					public void onSuccess(Response mResponse) {
						MyToast.show(activity, mResponse.getDetail());
						activity.finish();
					}

					@Override
					public void onFail(Response mResponse) {
						MyToast.show(activity, mResponse.getDetail());
					}

					@Override
					public void onResult(String content) {
						Constants.showTag(content);
					}
				});
			}
		});
		return view;
	}
}
