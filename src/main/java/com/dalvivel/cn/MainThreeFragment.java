/*
 * Shows a paged grid of goods with a countdown per item, loaded page by page through
 * Basehttp.getJiexiao. Each loaded row gets an end tick: its shicha seconds converted to 10 ms
 * ticks and added to the fragment's own tick count, which runs from the instance's creation. While
 * the fragment is resumed, TimerService runs from that count, and its countdown broadcasts update
 * the time text of the visible cells, or show 已揭晓 once a row's end has passed. A header pull
 * reloads page 1 into a new adapter, and a footer pull appends the next page.
 */
package com.dalvivel.cn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.dalvivel.activity.GoodDetailActivity;
import com.dalvivel.adapter.ZxinJieXiaoAdapter;
import com.dalvivel.basedata.BaseFragment;
import com.dalvivel.model.JieXiaoModel;
import com.dalvivel.model.ShopInfo;
import com.dalvivel.net.Basehttp;
import com.dalvivel.net.Constants;
import com.dalvivel.net.MyToast;
import com.dalvivel.net.Response;
import com.dalvivel.net.ResponseHandler;
import com.dalvivel.service.TimerService;
import com.dalvivel.util.PullToRefreshView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class MainThreeFragment extends BaseFragment implements
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	View messageLayout;
	PullToRefreshView mPullToRefreshView;
	ZxinJieXiaoAdapter mShopAdapter;
	GridView mGridView;
	private ListView mLvContent;
	String dpmsg = "";
	private ArrayList<ShopInfo> mShopList;
	private TextView tv;
	/**
	 * static, so the page number is shared by every instance. A new view and a header refresh
	 * reset it to 1, a footer load advances it and steps it back when it fails.
	 */
	static int page = 1;
	private ChangReceiver mChangReceiver;
	TextView msg;
	/**
	 * Rows backing the grid, in grid order; the receiver and the click listener both index it by
	 * grid position.
	 */
	private ArrayList<JieXiaoModel> Datarys = new ArrayList<JieXiaoModel>();
	/** When the grid's count began; TimerService counts on from it while the grid shows. */
	private final long start = SystemClock.elapsedRealtime();

	/** The grid's count now: ticks of 10 ms since start. */
	private int ticks() {
		// elapsedRealtime does not move when the wall clock is changed. For example, 1.5 s after
		// start gives 150.
		return (int) ((SystemClock.elapsedRealtime() - start) / 10);
	}

	/** Adds rows that arrive now: each counts down shicha seconds from this tick. */
	private void add(List<JieXiaoModel> datas) {
		for (JieXiaoModel row : datas) {
			// For example, shicha "25" at tick 300 gives end 25*1000/10+300 = 2800. shicha must
			// parse as an integer.
			row.setEnd(Integer.parseInt(row.getShicha()) * 1000 / 10 + ticks());
		}
		Datarys.addAll(datas);
	}

	/**
	 * Shows the remaining time as minutes, seconds and hundredths, each two digits, with ':'
	 * between them. Whole hours and days are not shown, and the minutes field is left out when
	 * days, hours and minutes are all zero, so 500 ticks show "05:00".
	 */
	public void setTime(TextView tv, int endtimes) {
		String mins = "";
		StringBuffer sb = new StringBuffer();
		// endtimes 以10毫秒为单位
		int nd = 1000 * 60 * 60 * 24 / 10;// 一天的单位数
		int nh = 1000 * 60 * 60 / 10;// 一小时的单位数
		int nm = 1000 * 60 / 10;// 一分钟的单位数
		int ns = 1000 / 10;// 一秒钟的单位数
		long day = endtimes / nd;// 计算差多少天
		long hour = (endtimes % nd) / nh + day * 24;// 计算差多少小时
		long min = ((endtimes % nd) % nh) / nm + day * 24 * 60;// 计算差多少分钟
		long sec = (((endtimes % nd) % nh) % nm) / ns;// 计算差多少秒
		// This is hundredths of a second, from 0 to 99, because one unit is 10 ms.
		long millisec = (((endtimes % nd) % nh) % nm) % ns;
		String ms;
		String ss;
		// For example, 370000 ticks give hour 1 and min 1, so the minutes field is shown. Seconds
		// are 40 and the text is "01:40:00"; the hour is dropped.
		if (day > 0 || (hour - day * 24) > 0 || (min - day * 24 * 60) > 0) {
			if ((min - day * 24 * 60) > 9) {
				sb.append((min - day * 24 * 60));
				mins = (min - day * 24 * 60)+":";
			} else {
				sb.append("0" + (min - day * 24 * 60));
				mins = "0"+(min - day * 24 * 60)+":";
				sb.append(":");
			}
		}
		if (sec > 9) {
			sb.append(sec);
			ss=sec+":";
		} else {
			sb.append("0" + sec);
			ss="0"+sec+":";
		}
		sb.append(":");
		if (millisec > 9) {
			sb.append(millisec);
			ms=millisec+"";
		} else {
			sb.append("0" + millisec);
			ms="0"+millisec;
		}
		tv.setText(mins+ss+ms);
	}

	private class ChangReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals("countdown")) {
				if (intent.hasExtra("time")) {
					final int time = intent.getIntExtra("time", 0);
					if (Datarys.size() > 0&&mGridView!=null) {
						
							// Only cells on screen are updated. getChildAt takes an index counted
							// from the first visible position, while the grid position itself
							// indexes Datarys.
							for(int i=mGridView.getFirstVisiblePosition();i<=mGridView.getLastVisiblePosition();i++)
							{
							// end and time are ticks of 10 ms of the grid's count. With end 12500
							// and time 1000, 11500 is left, which shows "01:55:00".
							int endtimes = Datarys.get(i).getEnd() - time;
							View view = mGridView.getChildAt(i-mGridView.getFirstVisiblePosition());
							// Views whose tag is not the adapter's Holder are skipped.
							if (view.getTag() instanceof ZxinJieXiaoAdapter.Holder) {
								ZxinJieXiaoAdapter.Holder vh=(ZxinJieXiaoAdapter.Holder)view.getTag();
								if (endtimes > 0) {
									setTime(vh.mTvTime, endtimes);
								} else {
									vh.mTvTime.setText("已揭晓");
								
								 }
								} 
							}
						// The adapter is handed the latest tick, so cells bound later use the same
						// count.
						mShopAdapter.setServerTime(time);
					}
				}
			}
		}
	}

	private void registBroadcastReceiver() {
		// The null check keeps the receiver from being registered twice.
		if (mChangReceiver == null) {
			mChangReceiver = new ChangReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("countdown");
			getActivity().registerReceiver(mChangReceiver, filter);
		}
	}

	private void unRegistBroadcastReceiver() {
		if (mChangReceiver != null) {
			getActivity().unregisterReceiver(mChangReceiver);
		}
		// The field is cleared either way, so the next onResume registers a fresh receiver.
		mChangReceiver = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		messageLayout = inflater.inflate(R.layout.activity_b, container, false);
		// initview runs first because initData's reply sets the adapter on mGridView.
		initview();
		initData();
		return messageLayout;
	}

	public void initview() {
		// 获取自定义下拉刷新控件
		mPullToRefreshView = (PullToRefreshView) messageLayout.findViewById(R.id.main_pull_refresh_view);
		// 获取GridView控件
		mGridView = (GridView) messageLayout.findViewById(R.id.jxgridview);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(getActivity(),
						GoodDetailActivity.class);
				// The clicked grid position is used directly as the index into Datarys.
				intent.putExtra("goodsid", Datarys.get(position).getId());
				System.out.println("商品id====" + Datarys.get(position).getId());
				startActivity(intent);
			}
		});
		// 设置下拉刷新监听器
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		// 设置上拉加载监听器
		mPullToRefreshView.setOnFooterRefreshListener(this);

	}

	private void initData() {
		mShopList = new ArrayList<ShopInfo>();
		for (int i = 0; i < 10; i++) {
			ShopInfo shop = new ShopInfo();
			shop.name = "零度BL950A行车记录仪";
			shop.time = "1461205830";
			shop.price = "30.0";
			shop.num = "5";
			mShopList.add(shop);
		}
		ShopInfo shop = new ShopInfo();
		shop.name = "零度BL950A行车记录仪为契机";
		shop.time = "1461196658";
		shop.price = "50.0";
		shop.num = "6";
		mShopList.add(shop);
		// A new view starts again at the first page.
		page = 1;
		RequestParams params = new RequestParams();
		params.put("page", page);
		Basehttp.getInstance().getJiexiao(getActivity(), params,
				new ResponseHandler() {

					@Override
					public void onResult(String content) {
						Constants.showTag(content);
					}

					@Override
					public void onSuccess(Response mResponse) {
						try {
							// 校验返回数据是否为JSON数组
							new JSONArray(mResponse.getData());
							Datarys.clear();
							Type orderType1 = new TypeToken<List<JieXiaoModel>>() {
							}.getType();
							List<JieXiaoModel> datas = gson.fromJson(mResponse.getData(), orderType1);
							add(datas);
							mShopAdapter = new ZxinJieXiaoAdapter(getActivity(), Datarys);
							// The new adapter is handed the current tick, so cells bound before
							// the first broadcast use the same count.
							mShopAdapter.setServerTime(ticks());
							mGridView.setAdapter(mShopAdapter);
						} catch (JSONException e) {
							e.printStackTrace();
							MyToast.show(getActivity(), "数据异常");
						}

					}

				});

	}

	@Override
	public void onResume() {
		super.onResume();
		// The count goes on from the grid's own start, whatever another screen set it to meanwhile.
		TimerService.setTime(getActivity(), ticks());
		TimerService.actionStart(getActivity());
		registBroadcastReceiver();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stopping the timer and removing the receiver on pause leaves cells unchanged while the
		// fragment is not resumed. onResume restarts the count from ticks(), so rows still end at
		// their own end tick.
		TimerService.actionStop(getActivity());
		unRegistBroadcastReceiver();
	}

	/**
	 * 上拉加载
	 */
	@Override
	public void onFooterRefresh(final PullToRefreshView view) {
		// The request is sent 500 ms after the pull.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				// page advances before the request is sent, and steps back if it fails.
				page++;
				RequestParams params = new RequestParams();
				params.put("page", page);

				Basehttp.getInstance().getJiexiao(getActivity(), params,
						new ResponseHandler() {

							@Override
							public void onResult(String content) {
								Constants.showTag(content);
								// Each handler ends the footer refresh, so its loading state is
								// cleared whichever way the request ends.
								mPullToRefreshView.onFooterRefreshComplete();
							}

							@Override
							public void onFail(Response mResponse) {
								// A failed page load is shown as the end of the list, and is asked
								// for again next time.
								MyToast.show(getActivity(), "已加载全部商品!");
								page--;
								mPullToRefreshView.onFooterRefreshComplete();
							}

							@Override
							public void onSuccess(Response mResponse) {
								Type orderType1 = new TypeToken<List<JieXiaoModel>>() {
								}.getType();
								List<JieXiaoModel> datas = gson.fromJson(mResponse.getData(), orderType1);
								// New rows are appended after the existing ones, and their end
								// ticks are counted from now.
								add(datas);
								// The first load may have given no grid yet.
								if (mShopAdapter == null) {
									mShopAdapter = new ZxinJieXiaoAdapter(getActivity(), Datarys);
									mShopAdapter.setServerTime(ticks());
									mGridView.setAdapter(mShopAdapter);
								} else {
									mShopAdapter.notifyDataSetChanged();
								}
								mPullToRefreshView.onFooterRefreshComplete();
							}
						});

			}
		}, 500);
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onHeaderRefresh(final PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				System.out.println("下拉更新");
				// page is reset before the request, so a later footer load continues from page 2
				// whether or not this reload succeeds.
				page = 1;
				RequestParams params = new RequestParams();
				params.put("page", page);

				Basehttp.getInstance().getJiexiao(getActivity(), params,
						new ResponseHandler() {

							@Override
							public void onResult(String content) {
								Constants.showTag(content);
								mPullToRefreshView.onHeaderRefreshComplete();
							}

							@Override
							public void onFail(Response mResponse) {
								MyToast.show(getActivity(), mResponse.getDetail());
								mPullToRefreshView.onHeaderRefreshComplete();
							}

							@Override
							public void onSuccess(Response mResponse) {
								// The rows are replaced, and a fresh adapter over the same Datarys
								// replaces the old one.
								Datarys.clear();
								Type orderType1 = new TypeToken<List<JieXiaoModel>>() {
								}.getType();
								List<JieXiaoModel> datas = gson.fromJson(mResponse.getData(), orderType1);
								add(datas);
								mShopAdapter = new ZxinJieXiaoAdapter(getActivity(), Datarys);
								mShopAdapter.setServerTime(ticks());
								mGridView.setAdapter(mShopAdapter);
								mPullToRefreshView.onHeaderRefreshComplete();
							}
						});
			}
		}, 500);
	}

}
