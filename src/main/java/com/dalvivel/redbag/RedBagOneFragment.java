/*
 * Inflates a list layout, posts the logged-in user's uid through Basehttp, and on success turns
 * the response data into ChongZhiModel rows bound to the ListView. onCreateView has to call init
 * before getData, because the success callback writes into listview and needs it found. A failed
 * request shows the response detail as a toast. The raw response string always goes to
 * Constants.showTag through onResult.
 */
package com.dalvivel.redbag;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.dalvivel.adapter.RedBagAdapter;
import com.dalvivel.cn.R;
import com.dalvivel.model.ChongZhiModel;
import com.dalvivel.model.ItemEntity;
import com.dalvivel.net.Basehttp;
import com.dalvivel.net.Constants;
import com.dalvivel.net.MyToast;
import com.dalvivel.net.Response;
import com.dalvivel.net.ResponseHandler;
import com.dalvivel.util.MySharedPreferences;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the logged-in user's items fetched from the server into a ListView, one ChongZhiModel per
 * row.
 */
public class RedBagOneFragment extends Fragment {

	private ListView listview;
	View messageLayout;

	private ArrayList<ItemEntity> itemEntities;
	RedBagAdapter adapter;
	private TextView tv;
	/**
	 * Backing list for the adapter; created with the fragment so the callback can clear and refill
	 * it on every response.
	 */
	private ArrayList<ChongZhiModel> itemDatas = new ArrayList<ChongZhiModel>();

	GridView rexiao;
	protected Gson gson;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		messageLayout = inflater.inflate(R.layout.commentone, container, false);
		// Created before getData runs, since the success callback parses with this instance.
		gson = new Gson();

		init();
		getData();
		return messageLayout;
	}

	public void init() {
		listview = (ListView) messageLayout.findViewById(R.id.listview);
	}

	public void getData() {

		RequestParams params = new RequestParams();
		// The uid is read from preferences each time a request is built, so it follows the current
		// login.
		params.put("uid", MySharedPreferences.getInstance(getActivity()).getLoginUid());

		Basehttp.getInstance().postRedBag(getActivity(), params,
				new ResponseHandler() {

					@Override
					public void onSuccess(Response mResponse) {

						// Clearing first makes a repeated response replace the rows instead of
						// appending a second copy.
						itemDatas.clear();

						// The anonymous TypeToken subclass keeps the generic List<ChongZhiModel>
						// type at runtime, so Gson builds ChongZhiModel objects rather than
						// generic maps.
						Type orderType1 = new TypeToken<List<ChongZhiModel>>() {
						}.getType();
						List<ChongZhiModel> datas = gson.fromJson(
								mResponse.getData(), orderType1);
						itemDatas.addAll(datas);

						// A new adapter is bound on each success, so the list always shows the
						// latest itemDatas contents.
						adapter = new RedBagAdapter(getActivity(), itemDatas);
						listview.setAdapter(adapter);

					}

					@Override
					public void onFail(Response mResponse) {
						MyToast.show(getActivity(), mResponse.getDetail());
					}

					@Override
					public void onResult(String response) {
						Constants.showTag(response);
					}
				});
	}
}
