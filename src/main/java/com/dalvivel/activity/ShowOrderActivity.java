/*
 * Shows a paged list of shared-order posts with pull-to-refresh and load-more. Data fetches page 1
 * when the screen opens. A refresh calls loadData(0), which resets page to 1 and rebuilds every
 * row. Load-more calls loadData(1), which advances page and appends rows only for the new records.
 * Each record's comma-separated photo list becomes full image URLs and is wrapped in an ItemEntity
 * for ListCommentItemAdapter. myHandler notifies the adapter and closes the list indicators.
 * Because page is static, onDestroy resets it for the next opening.
 */
package com.dalvivel.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.dalvivel.adapter.ListCommentItemAdapter;
import com.dalvivel.basedata.BaseOneYActivity;
import com.dalvivel.cn.R;
import com.dalvivel.model.ItemEntity;
import com.dalvivel.model.ShaiDanModel;
import com.dalvivel.net.Basehttp;
import com.dalvivel.net.HttpUrl;
import com.dalvivel.net.Constants;
import com.dalvivel.net.MyToast;
import com.dalvivel.net.Response;
import com.dalvivel.net.ResponseHandler;
import com.dalvivel.util.CustomListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/*
 *  晒单列表
 */
public class ShowOrderActivity extends BaseOneYActivity {
	private CustomListView GroupList;
	ListCommentItemAdapter adapter;
	/**
	 * The rows the adapter shows, built from itemDatas. It is created in Data, and loadData later
	 * clears or appends to that list.
	 */
	private ArrayList<ItemEntity> itemEntities;
	TextView texright, tv;
	/**
	 * Message codes that myHandler switches on.
	 */
	private static final int REFRESH_DATA_FINISH = 0;   //刷新数据
	private static final int LOAD_DATA_FINISH = 1;      //加载数据
	/**
	 * Static, so it outlives this screen and is shared by every instance until onDestroy sets it
	 * back to 1.
	 */
	static int page = 1;                                //晒单页码
	/**
	 * The raw records from every page loaded so far, in page order.
	 */
	private ArrayList<ShaiDanModel> itemDatas = new ArrayList<ShaiDanModel>();

	@Override
	public void initView() {
		setContentView(R.layout.commentfive);
		findViewById(R.id.layout_title_bar_back_iv).setOnClickListener(this);
		GroupList = (CustomListView) findViewById(R.id.listview);
		tv = (TextView) findViewById(R.id.layout_title_bar_title_tv);
		tv.setText("晒单");
		// Data runs before the listeners are set, so itemEntities exists before any refresh or
		// load-more touches it.
		Data();
		GroupList.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				Log.e("刷新", "onRefresh");
				// 0 selects a refresh and 1 a load of the next page.
				loadData(0);
			}
		});

		GroupList.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				Log.e("加载", "onLoad");
				loadData(1);
			}
		});

	}

	@Override
	public void ViewClick(View v) {
		switch (v.getId()) {
			case R.id.layout_title_bar_back_iv:
				this.onBackPressed();
				break;
		}
	}

	@Override
	public void dataAdd() {
	}

	@Override
	public void initData() {
	}

	public void Data() {
		itemEntities = new ArrayList<ItemEntity>();
		RequestParams params = new RequestParams();
		// Always asks for page 1. Old records are cleared only while the static page is 1, which
		// holds after onDestroy resets it.
		params.put("page", "1");
		Basehttp.getInstance().getShowOrder(this, params, new ResponseHandler() {
			@Override
			public void onResult(String content) {
				Constants.showTag(content);
			}

			@Override
			public void onSuccess(Response mResponse) {
				// A reply whose data is not a JSON array throws at the check and lands in the
				// catch, leaving both lists and the adapter unchanged.
				try {
					// 校验返回数据是否为JSON数组
					new JSONArray(mResponse.getData());
					if (page == 1) {
						itemDatas.clear();
					}
					java.lang.reflect.Type orderType1 = new TypeToken<List<ShaiDanModel>>() {
					}.getType();
					List<ShaiDanModel> datas = gson.fromJson(
							mResponse.getData(), orderType1);
					itemDatas.addAll(datas);
					// With no records, no adapter is set here, so adapter can stay null.
					if (itemDatas.size() > 0) {
						// The rows are built anew, also after a refresh answered first.
						itemEntities.clear();
						for (int i = 0; i < itemDatas.size(); i++) {
							ArrayList<String> urls_1 = new ArrayList<String>();
							// For example, "a.jpg,b.jpg" yields two URLs, IMG_PATH+"a.jpg" and
							// IMG_PATH+"b.jpg". An empty photo list splits into one empty string,
							// giving IMG_PATH alone.
							String[] sourceStrArray = itemDatas.get(i)
									.getSd_photolist().split(",");
							for (int j = 0; j < sourceStrArray.length; j++) {
								urls_1.add(HttpUrl.IMG_PATH
										+ sourceStrArray[j]);
								System.out
										.println("显示出的图片地址==" + HttpUrl.IMG_PATH
												+ sourceStrArray[j]);
							}

							// The arguments are, in order: user id, avatar, user name, content,
							// buy time, share time and the image URLs.
							ItemEntity entity = new ItemEntity(itemDatas.get(i)
									.getSd_userid(),
									itemDatas.get(i).getUser_img(), itemDatas.get(i)
									.getUsername(),
									itemDatas.get(i).getSd_content(), itemDatas.get(i)
									.getBuy_time(), itemDatas.get(i).getSd_time(),
									urls_1);
							itemEntities.add(entity);
						}

						adapter = new ListCommentItemAdapter(
								ShowOrderActivity.this, itemEntities);
						GroupList.setAdapter(adapter);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();

			}

			@Override
			public void onFail(Response mResponse) {
				super.onFail(mResponse);
				// A failed reply is reported to the user as everything being loaded.
				MyToast.show(ShowOrderActivity.this, "已加载全部!");
			}
		});
	}

	public void loadData(int tp) {
		if (tp == 0) {
			// The reset must come before the request, so that the page == 1 check in onSuccess
			// clears the old records.
			page = 1;
			RequestParams params = new RequestParams();
			params.put("page", "1");
			Basehttp.getInstance().getShowOrder(this, params, new ResponseHandler() {
				@Override
				public void onResult(String content) {
					Constants.showTag(content);
				}

				@Override
				public void onSuccess(Response mResponse) {
					try {
						// 校验返回数据是否为JSON数组
						new JSONArray(mResponse.getData());
						if (page == 1) {
							itemDatas.clear();
						}
						java.lang.reflect.Type orderType1 = new TypeToken<List<ShaiDanModel>>() {
						}.getType();
						List<ShaiDanModel> datas = gson
								.fromJson(mResponse.getData(),
										orderType1);
						itemDatas.addAll(datas);
						if (itemDatas.size() > 0) {
							// Cleared only when the answer rebuilds the rows, so a failed refresh
							// keeps them.
							itemEntities.clear();
							for (int i = 0; i < itemDatas.size(); i++) {
								ArrayList<String> urls_1 = new ArrayList<String>();
								String[] sourceStrArray = itemDatas.get(i).getSd_photolist().split(",");
								for (int j = 0; j < sourceStrArray.length; j++) {
									urls_1.add(HttpUrl.IMG_PATH + sourceStrArray[j]);
									System.out.println("显示出的图片地址==" + HttpUrl.IMG_PATH + sourceStrArray[j]);
								}

								ItemEntity entity = new ItemEntity(itemDatas.get(i)
										.getSd_userid(),
										itemDatas.get(i).getUser_img(), itemDatas.get(i)
										.getUsername(),
										itemDatas.get(i).getSd_content(), itemDatas.get(i)
										.getBuy_time(), itemDatas.get(i).getSd_time(),
										urls_1);
								itemEntities.add(entity);
							}

							adapter = new ListCommentItemAdapter(
									ShowOrderActivity.this, itemEntities);
							GroupList.setAdapter(adapter);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFinish() {
					super.onFinish();

				}

				@Override
				public void onFail(Response mResponse) {
					super.onFail(mResponse);
					MyToast.show(ShowOrderActivity.this, "已加载全部!");
				}
			});
			// This message is sent as soon as the request is queued, not when it answers. The
			// indicator closes at once, and the reply later sets its own adapter with the new
			// rows.
			myHandler.sendEmptyMessage(REFRESH_DATA_FINISH);

		} else if (tp == 1) {
			// The page advances before the request and is stepped back in onFail, so a page
			// that failed is asked for again.
			page++;
			RequestParams params = new RequestParams();
			params.put("page", page);
			Basehttp.getInstance().getShowOrder(this, params, new ResponseHandler() {
				@Override
				public void onSuccess(Response mResponse) {
					if (page == 1) {
						itemDatas.clear();
					}
					java.lang.reflect.Type orderType1 = new TypeToken<List<ShaiDanModel>>() {
					}.getType();
					List<ShaiDanModel> datas = gson.fromJson(
							mResponse.getData(), orderType1);
					itemDatas.addAll(datas);
					// Only the new tail is turned into rows. For example, with 10 records held and
					// 10 arriving, i runs from 10 to 19 and the rows are appended to itemEntities.
					if (itemDatas.size() > 0) {
						// 只为本页新加载的数据生成条目
						for (int i = itemDatas.size() - datas.size(); i < itemDatas.size(); i++) {
							ArrayList<String> urls_1 = new ArrayList<String>();
							String[] sourceStrArray = itemDatas.get(i)
									.getSd_photolist().split(",");
							for (int j = 0; j < sourceStrArray.length; j++) {
								urls_1.add(HttpUrl.IMG_PATH
										+ sourceStrArray[j]);
								System.out
										.println("显示出的图片地址==" + HttpUrl.IMG_PATH
												+ sourceStrArray[j]);
							}

							ItemEntity entity = new ItemEntity(itemDatas.get(i)
									.getSd_userid(),
									itemDatas.get(i).getUser_img(), itemDatas.get(i)
									.getUsername(),
									itemDatas.get(i).getSd_content(), itemDatas.get(i)
									.getBuy_time(), itemDatas.get(i).getSd_time(),
									urls_1);
							itemEntities.add(entity);
						}

					}
					// Load-more is enabled again, then the handler notifies the adapter, which
					// shares itemEntities.
					GroupList.setCanLoadMore(true);
					myHandler.sendEmptyMessage(LOAD_DATA_FINISH);
				}

				@Override
				public void onFail(Response mResponse) {
					MyToast.show(ShowOrderActivity.this, "已加载全部!");
					// No LOAD_DATA_FINISH is sent on failure, so the indicator is closed directly
					// here.
					page--;
					GroupList.onLoadMoreComplete();
				}

				@Override
				public void onResult(String content) {
					Constants.showTag(content);
				}
			});
		}
	}

	/**
	 * Adapter updates and list indicator changes run through this handler. A refresh may finish
	 * before any load has made the adapter; a load of more requires it.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case REFRESH_DATA_FINISH:
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					GroupList.onRefreshComplete();
					break;
				case LOAD_DATA_FINISH:
					adapter.notifyDataSetChanged();
					GroupList.onLoadMoreComplete();
					break;
				// Shows an all-loaded toast and closes the load-more indicator.
				case 3:
					MyToast.show(ShowOrderActivity.this, "已加载全部数据!");
					GroupList.onLoadMoreComplete();
					break;
			}
		}

		;
	};

	protected void onDestroy() {
		super.onDestroy();
		// Resetting the static page makes the next opening start again from page 1.
		page = 1;
	}
}
