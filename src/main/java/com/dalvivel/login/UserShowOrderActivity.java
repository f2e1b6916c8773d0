/*
 * Lists the logged-in user's show-orders. initData sends the login uid to Basehttp.getShowOrder;
 * on success the returned JSON is parsed with the activity's gson into ShaiDanModel rows. Each row
 * becomes an ItemEntity whose photo names are turned into full URLs, and the rows are shown
 * through ListCommentItemAdapter. onFail is not overridden here.
 */
package com.dalvivel.login;

import android.view.View;
import android.widget.TextView;

import com.dalvivel.adapter.ListCommentItemAdapter;
import com.dalvivel.basedata.BaseOneYActivity;
import com.dalvivel.cn.R;
import com.dalvivel.model.ItemEntity;
import com.dalvivel.model.ShaiDanModel;
import com.dalvivel.net.Basehttp;
import com.dalvivel.net.Constants;
import com.dalvivel.net.HttpUrl;
import com.dalvivel.net.Response;
import com.dalvivel.net.ResponseHandler;
import com.dalvivel.util.CustomListView;
import com.dalvivel.util.MySharedPreferences;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/** 我的晒单: the show-orders the user has posted. */
public class UserShowOrderActivity extends BaseOneYActivity {

	@Override
	public void initView() {
		setContentView(R.layout.commentfive);
		((TextView) findViewById(R.id.layout_title_bar_title_tv)).setText("我的晒单");
		findViewById(R.id.layout_title_bar_back_iv).setOnClickListener(this);
	}

	@Override
	public void initData() {
		RequestParams params = new RequestParams();
		params.put("uid", MySharedPreferences.getInstance(this).getLoginUid());
		Basehttp.getInstance().getShowOrder(this, params, new ResponseHandler() {
			@Override
			public void onSuccess(Response mResponse) {
				// The anonymous TypeToken subclass keeps the generic List<ShaiDanModel> type,
				// which a plain class literal would lose.
				List<ShaiDanModel> shows = gson.fromJson(mResponse.getData(), new TypeToken<List<ShaiDanModel>>() {
				}.getType());
				ArrayList<ItemEntity> items = new ArrayList<ItemEntity>();
				for (ShaiDanModel show : shows) {
					ArrayList<String> urls = new ArrayList<String>();
					// Comma-separated names: "a.jpg,b.jpg" gives two URLs, each prefixed with
					// IMG_PATH. An empty list still splits into one empty name, giving IMG_PATH
					// alone. sd_title is not carried over.
					for (String photo : show.getSd_photolist().split(",")) {
						urls.add(HttpUrl.IMG_PATH + photo);
					}
					items.add(new ItemEntity(show.getSd_userid(), show.getUser_img(), show.getUsername(),
							show.getSd_content(), show.getBuy_time(), show.getSd_time(), urls));
				}
				((CustomListView) findViewById(R.id.listview)).setAdapter(new ListCommentItemAdapter(UserShowOrderActivity.this, items));
			}

			@Override
			public void onResult(String result) {
				Constants.showTag(result);
			}
		});
	}

	@Override
	public void ViewClick(View v) {
		// The back arrow is the only view registered, so every click goes back.
		onBackPressed();
	}

	@Override
	public void dataAdd() {
	}
}
