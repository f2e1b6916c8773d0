/*
 * Shows a detail screen with an auto-scrolling ad pager and a bottom popup. initView builds the
 * popup, sizes the pager to a quarter of the screen height and turns on auto change. initData
 * calls getAdList, whose success rebuilds itemBeans from each array element's img and title and
 * hands the list to customLimitsView.init. A click on loginout sets the popup's numbers and shows
 * it below topView.
 */
package com.dalvivel.activity;

import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.dalvivel.adapter.GoldRecordAdapter;
import com.dalvivel.basedata.BaseOneYActivity;
import com.dalvivel.cn.R;
import com.dalvivel.model.ViewPagerItemBean;
import com.dalvivel.net.Basehttp;
import com.dalvivel.net.Constants;
import com.dalvivel.net.Response;
import com.dalvivel.net.ResponseHandler;
import com.dalvivel.util.CustomLimitsView;
import com.dalvivel.util.CustomListView;
import com.dalvivel.util.ViewUtil;
import com.dalvivel.view.PopwindowsBottom;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GooDetailActivity extends BaseOneYActivity {
	
	CustomListView listview;
	TextView tv;
	TextView texright;
	GoldRecordAdapter adapter;  
	private View topView;
	private PopwindowsBottom popwindows;                           /* 底部布局*/
	private CustomLimitsView customLimitsView;                     /* 广告viewpage*/
	private ArrayList<ViewPagerItemBean> itemBeans = new ArrayList<ViewPagerItemBean>();

	@Override
	public void initView() {
		setContentView(R.layout.gooddetailxml);
		popwindows = new PopwindowsBottom(this);
		findViewById(R.id.layout_title_bar_back_iv).setOnClickListener(this);                //回退键
		customLimitsView = (CustomLimitsView) findViewById(R.id.common_viewpager_layer);   // viewpage广告
		// Height is a quarter of the screen height, for example 1920 / 4 = 480.
		ViewUtil.ChangeViewLinearLayout(customLimitsView, -1,
				Constants.getHeigth(GooDetailActivity.this) / 4);
		customLimitsView.setAutoChange(true);
		tv=(TextView)findViewById(R.id.layout_title_bar_title_tv);
		tv.setText("详情");
		topView = findViewById(R.id.top_view);
		popwindows.setOnBottomClick(new PopwindowsBottom.OnBottomClick() {
			@Override
			public void onClick(int number) {

			}
		});	
	}
	
	@Override
	public void initData() {
		getAdList();
	}
	
	@Override
	public void ViewClick(View v) {
		switch (v.getId()) {
		case R.id.layout_title_bar_back_iv:
			onBackPressed();
			break;
		case R.id.loginout:
			popwindows.setNumber(1, 12);
			// topView is the anchor, so the popup opens directly below it.
			popwindows.showAsDropDown(topView);/* 底部选择按钮 */
			break;
		default:
			break;
		}
	}
	
	@Override
	public void dataAdd() {

	}
	

	private void getAdList() {/* 获取广告列表 */
		RequestParams params = new RequestParams();

		// Sent with empty params; the ad list needs no user data.
		Basehttp.getInstance().getAdList(GooDetailActivity.this, params,
				new ResponseHandler() {
					@Override
					public void onResult(String content) {
						Constants.showTag(content);
					}

					@Override
					public void onSuccess(Response mResponse) {
						try {

							JSONArray jsonArray = new JSONArray(
									mResponse.getData());
							// Cleared before filling so a repeated request does not duplicate ads.
							itemBeans.clear();
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObject = jsonArray
										.getJSONObject(i);
								ViewPagerItemBean bean = new ViewPagerItemBean();
								bean.setImg(jsonObject.optString("img"));
								bean.setTitle(jsonObject.optString("title"));
								itemBeans.add(bean);
							}

							// Called only after every element parsed. A JSONException skips it, so
							// the pager keeps its earlier content.
							customLimitsView.init(itemBeans);

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});
	}
}
