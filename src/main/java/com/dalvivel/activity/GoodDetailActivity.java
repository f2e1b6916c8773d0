/*
 * Shows one goods item of a draw. onCreate reads the goodsid extra, and getAdList sends two
 * requests: one for the item details and one for its purchase records. The detail reply fills the
 * single-entry Datas list, the header texts, the progress bar and the picture pager, and,
 * depending on login state, the participation rows, the draw result or a countdown. The record
 * reply attaches the header and the record adapter to the list. The countdown runs on TimerService
 * broadcasts with action "countdown", which ChangReceiver formats through setTime while the
 * activity is resumed.
 */
package com.dalvivel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.dalvivel.adapter.GouMaiJiLuAdapter;
import com.dalvivel.cn.R;
import com.dalvivel.db.DBHelper;
import com.dalvivel.imgloader.ImagePagerActivity;
import com.dalvivel.model.GoodsDetailModel;
import com.dalvivel.model.GouMaiJiLuModel;
import com.dalvivel.net.Basehttp;
import com.dalvivel.net.HttpUrl;
import com.dalvivel.net.Constants;
import com.dalvivel.net.Response;
import com.dalvivel.net.ResponseHandler;
import com.dalvivel.service.TimerService;
import com.dalvivel.util.CustomListView;
import com.dalvivel.util.MySharedPreferences;
import com.dalvivel.util.RoundImageView;
import com.dalvivel.util.Utils;
import com.dalvivel.view.HackyViewPager;
import com.dalvivel.view.PopwindowsBottom;
import com.dalvivel.view.PopwindowsBottom.OnBottomClick;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodDetailActivity extends Activity {

	private View topView;

	private PopwindowsBottom popwindows;

	/**
	 * Prebuilt pager pages, one per picture URL; initViewPager rebuilds the list and
	 * ViewPagerAdapter reads it.
	 */
	private ArrayList<View> allListView;
	/**
	 * Full picture URLs, each IMG_PATH plus one picarr entry; the detail reply appends to it and
	 * the image browser receives it.
	 */
	ArrayList<String> urls_3;
	RoundImageView useimg;
	TextView goodname, jindu, dpname, zongcanyu, shengyu, jsfs,
			detailname, address, allguanzhu, allnumber, canyucishu,
			usercode, time, jiexiao, yuexiao, usename, qihao, haoma,
			goodprice;

	ImageView shoplogo;
	
	private ImageView iv_baby_collection;

	TextView texhtml;

	private static boolean isCollection = false;

	String jd, sy;

	String zongrenshu;
	LinearLayout centertitle, daojishi;
	private HackyViewPager viewPager;

	Gson gson;

	RelativeLayout wqjx;
	CustomListView listview;

	private ChangReceiver mChangReceiver;

	/**
	 * Read from the reply's shicha field; ChangReceiver multiplies it by 100 to reach the 10 ms
	 * units that setTime expects, so it is handled as seconds.
	 */
	int daojishiTime;
	NfcAdapter nfcAdapter;
	private ListView listView;

	View head;
	RelativeLayout dibu,dibusecond;
	/**
	 * Login uid, refreshed in onCreate and onResume; an empty string takes the no-login branch in
	 * the detail reply, which hides the participation rows.
	 */
	public static String uid = "";
	private DBHelper dbHelper;
	public static ImageLoader imageLoader = ImageLoader.getInstance();
	public static DisplayImageOptions options = Utils.options;
	public static GoodDetailActivity instance = null;
	
	private ProgressBar progressBar1;

	/**
	 * Set from the reply's yunjiage field; being public static, it keeps the last loaded value
	 * after this activity is gone.
	 */
	public static String tenyuan = "";

	public static String putcar = "";

	/**
	 * Index of the page last selected in the picture pager, written by onPageSelected and read by
	 * every picture's click handler.
	 */
	private int position = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.babydetail_a);
		// instance is static and points at the GoodDetailActivity created most recently, until
		// it is destroyed.
		instance = this;
		// Used only by the popup confirm handler to write the chosen count into the cart table.
		dbHelper = new DBHelper(this);
		uid = MySharedPreferences.getInstance(this).getLoginUid();
		gson = new Gson();
		urls_3 = new ArrayList<String>();
		// Must be set before getAdList, which sends it as gid for the details and as sid for the
		// records; a missing extra gives null.
		goodsid = getIntent().getStringExtra("goodsid");
		// initView must run before getAdList, because the reply handlers write into the header
		// views and the popup that initView creates.
		initView();
		// The list is part of the activity layout, unlike the header views, which live in head.
		listview = (CustomListView) findViewById(R.id.listgmjl);
		getAdList();
		
		View title_tbl = findViewById(R.id.title);  
        TextView titletext = (TextView) title_tbl.findViewById(R.id.layout_title_bar_title_tv);  
        titletext.setText("商品详情");  
        View back = title_tbl.findViewById(R.id.layout_title_bar_back_iv);  
          
        back.setOnClickListener(new OnClickListener() {  
            @Override  
            public void onClick(View v) {  
                finish();  
            }  
        });  
	}

	
	@SuppressLint("NewApi") private void initView() {
		// Inflated with no parent, so none of these header views are on screen until a record
		// reply adds head to the list.
		head = LayoutInflater.from(this).inflate(R.layout.gooddetailhead, null);
		centertitle = (LinearLayout) head.findViewById(R.id.centertitle);
		daojishi = (LinearLayout) head.findViewById(R.id.daojishi);
		wqjx = (RelativeLayout) head.findViewById(R.id.wqjx);
		jsfs = (TextView) head.findViewById(R.id.jsfs);
		jiexiao = (TextView) head.findViewById(R.id.jiexiao);
		qihao = (TextView) head.findViewById(R.id.qihao);
		// Both bottom bars come from the activity layout; the detail reply hides dibu and shows
		// dibusecond when a next period exists.
		dibu=(RelativeLayout) findViewById(R.id.dibu);
		dibusecond=(RelativeLayout) findViewById(R.id.xindibu);


		// 获奖者信息
		useimg = (RoundImageView) head.findViewById(R.id.userimg);
		usename = (TextView) head.findViewById(R.id.usename);
		time = (TextView) head.findViewById(R.id.time);
		usercode = (TextView) head.findViewById(R.id.usercode);
		canyucishu = (TextView) head.findViewById(R.id.canyucishu);
		haoma = (TextView) head.findViewById(R.id.haoma);

		// 商品名称
		goodname = (TextView) head.findViewById(R.id.detailname);
		jindu = (TextView) head.findViewById(R.id.goodjindu);
		zongcanyu = (TextView) head.findViewById(R.id.zongcanyu);
		shengyu = (TextView) head.findViewById(R.id.shengyu);
		
		progressBar1 = (ProgressBar) head.findViewById(R.id.ProgressBar1);
		
		
		// Before opening, the popup gets the model's current buy count and the remaining count; if
		// details have not arrived yet, it opens with whatever values it already holds.
		findViewById(R.id.buy_now).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (Datas.size() > 0) {
				popwindows.setNumber(Datas.get(0).getBuyNum(), Integer.valueOf(Datas.get(0).getShenyurenshu()));
				}
				popwindows.showAsDropDown(topView);
			}
		});
		head.findViewById(R.id.wqjx).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Needs the detail response to have filled Datas; before it this and the jsfs
				// handler do nothing.
				if (Datas.size() == 0) {
					return;
				}
				Intent intent = new Intent(GoodDetailActivity.this,
						WangqiActivity.class);
				intent.putExtra("sid", Datas.get(0).getSid());
				startActivity(intent);
			}
		});
		// Passes the goods id of the loaded model to the calculation screen.
		head.findViewById(R.id.jsfs).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Datas.size() == 0) {
					return;
				}
				Intent intent = new Intent(GoodDetailActivity.this,
						JiSuanFnagShiActivity.class);
				intent.putExtra("id", Datas.get(0).getId());
				startActivity(intent);
			}
		});
		// Needs only goodsid, so it works before the detail reply arrives.
		head.findViewById(R.id.spsd).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GoodDetailActivity.this,
						GoodsShowOrderActivity.class);
				intent.putExtra("goodsid", goodsid);
				startActivity(intent);
			}
		});
		topView = findViewById(R.id.title);
		// One popup instance is shared by the buy and cart buttons and by the detail reply, which
		// presets it to 1 and the remaining count.
		popwindows = new PopwindowsBottom(this);
		popwindows.setOnBottomClick(new OnBottomClick() {

			@Override
			public void onClick(int number) {
				popwindows.dismiss();
				if (Datas.size() > 0) {
					popwindows.setNumber(number, Integer.valueOf(Datas.get(0).getShenyurenshu()));
					Datas.get(0).setBuyNum(number);
					dbHelper.updataCart(Datas.get(0).getId(), number);
				}
				// 商品详情尚未加载
				if (Datas.size() == 0) {
					return;
				}
				
				if (Integer.valueOf(Datas.get(0).getShenyurenshu()) == 0) {
					Toast.makeText(GoodDetailActivity.this, "本期已购满，请等待下一期！",
							Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(GoodDetailActivity.this,
							SureOrderActivity.class);
					intent.putExtra("selectGoods", Datas);
					startActivity(intent);
				}
			}
		});
		
		// Same behaviour as the buy button: both open the quantity popup, and the confirm handler
		// decides what follows.
		findViewById(R.id.put_in).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (Datas.size() > 0) {
					popwindows.setNumber(Datas.get(0).getBuyNum(), Integer.valueOf(Datas.get(0).getShenyurenshu()));
				}
				popwindows.showAsDropDown(topView);
			}
		});
	}

	/**
	 * Paired with onPause, this starts the timer service and registers the receiver on every
	 * resume, also after the detail reply has stopped both.
	 */
	public void onResume() {
		super.onResume();
		// Picks up a login made on another screen, though already loaded details keep the branch
		// chosen when they arrived.
		uid = MySharedPreferences.getInstance(this).getLoginUid();
		if (uid.equals("")) {

			System.out.println("用户数据为空");
		} else {
			System.out.println("用户数据不为空");
		}
		TimerService.actionStart(this);
		registBroadcastReceiver();
	}

	/**
	 * Stops the timer and drops the receiver so that no countdown updates reach views that are not
	 * visible.
	 */
	public void onPause() {
		super.onPause();
		TimerService.actionStop(this);
		unRegistBroadcastReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears instance only if it still points here, because a newer GoodDetailActivity, for
		// example one opened by the next-period button, may already have replaced it.
		if (instance == this) {
			instance = null;
		}
	}

	// endtimes 以10毫秒为单位
	public void setTime(TextView tv, int endtimes) {
		String mins = "";
		String secs = "";
		String mills = "";
		StringBuffer sb = new StringBuffer();
		// Unit sizes in 10 ms steps: 100 per second, 6000 per minute, 360000 per hour and 8640000
		// per day.
		int nd = 100 * 60 * 60 * 24;
		int nh = 100 * 60 * 60;
		int nm = 100 * 60;
		int ns = 100;
		long day = endtimes / nd;
		// hour and min include the whole days, so the parts inside the current day and hour are
		// recovered below by subtracting day*24 and day*24*60.
		long hour = (endtimes % nd) / nh + day * 24;
		long min = ((endtimes % nd) % nh) / nm + day * 24 * 60;
		long sec = ((endtimes % nd) % nh % nm) / ns;
		long millisec = ((endtimes % nd) % nh % nm) % ns;

		// The minute field appears only when days, hours or minutes are nonzero, and hours are
		// never printed. Example: 12345 gives minute 2, second 3 and remainder 45, shown as
		// "02:03:45"; 599 gives "05:99".
		if (day > 0 || hour - day * 24 > 0 || min - day * 24 * 60 > 0) {
			if (min - day * 24 * 60 > 9) {

				sb.append(min - day * 24 * 60);
				mins = (min - day * 24 * 60) + ":";
			} else {

				sb.append("0" + (min - day * 24 * 60));
				mins = "0" + (min - day * 24 * 60) + ":";
				sb.append(":");
			}

		}

		if (sec > 9) {
			sb.append(sec);
			secs = sec + ":";
		} else {

			sb.append("0" + sec);
			secs = "0" + sec + ":";
		}
		sb.append(":");
		// millisec holds the hundredths left after whole seconds, padded to two digits like the
		// other fields.
		if (millisec > 9) {
			mills = millisec + "";
			sb.append(millisec);
		} else {
			sb.append("0" + millisec);
			mills = "0" + millisec + "";
		}
		tv.setText(mins + secs + mills);
	}

	/**
	 * Lives only while registered, from onResume to onPause, or until the detail reply unregisters
	 * it.
	 */
	private class ChangReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("countdown")) {
				if (intent.hasExtra("time")) {
					int time = intent.getIntExtra("time", 0);
					// The deadline becomes daojishiTime times 100 units, and the broadcast time is
					// subtracted from it directly. Example: shicha 30 gives 3000; a time of 500
					// leaves 2500, shown as "25:00". Zero or less switches the text to the drawn
					// label and stops the service.
					int endtimes = daojishiTime * 1000 / 10 - time;
					if (endtimes <= 0) {
						jiexiao.setText("已揭晓");
						TimerService.actionStop(GoodDetailActivity.this);
					} else {
						setTime(jiexiao, endtimes);
					}

				}
			}
		}

	}

	private void registBroadcastReceiver() {
		// The null check keeps a second onResume from registering a second receiver.
		if (mChangReceiver == null) {
			mChangReceiver = new ChangReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("countdown");
			registerReceiver(mChangReceiver, filter);
		}
	}

	private void unRegistBroadcastReceiver() {
		if (mChangReceiver != null) {
			unregisterReceiver(mChangReceiver);
		}
		// Reset to null so that the next registBroadcastReceiver call creates and registers a
		// fresh receiver.
		mChangReceiver = null;
	}

	/**
	 * The image browser gets the full URL list plus the index to open on.
	 */
	protected void imageBrower(int position, ArrayList<String> urls2) {
		Intent intent = new Intent(this, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls2);
		intent.putExtra("image_index", position);
		startActivity(intent);
	}

	private void initViewPager() {
		// Drops the previous pages so that a repeated call builds the pager from the current
		// urls_3 only.
		if (allListView != null) {
			allListView.clear();
			allListView = null;
		}
		allListView = new ArrayList<View>();

		for (int i = 0; i < urls_3.size(); i++) {
			View view = LayoutInflater.from(this).inflate(R.layout.pic_item,
					null);
			ImageView imageView = (ImageView) view.findViewById(R.id.pic_item);

			imageLoader.displayImage(urls_3.get(i), imageView, options,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {

						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							String message = null;
							switch (failReason.getType()) {
							case IO_ERROR:
								message = "下载错误";
								break;
							case DECODING_ERROR:
								message = "图片无法显示";
								break;
							case NETWORK_DENIED:
								message = "网络有问题，无法下载";
								break;
							case OUT_OF_MEMORY:
								message = "图片太大无法显示";
								break;
							case UNKNOWN:
								message = "未知的错误";
								break;
							}
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {

						}
					});

			// Uses the activity's position field rather than the loop index, so a tap opens the
			// browser at the page currently selected in the pager.
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					imageBrower(position, urls_3);
				}
			});

			allListView.add(view);
		}

		// The pager lives in the header view, not in the activity layout.
		viewPager = (HackyViewPager) head.findViewById(R.id.iv_baby);

		ViewPagerAdapter adapter = new ViewPagerAdapter();

		// The page listener keeps position in step with swipes; it starts at 0, which matches the
		// first page.
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				position = arg0;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		viewPager.setAdapter(adapter);

	}

	private String TAG = "gooddetailTag";

	String type = "";
	String goodsid = "";
	String xinid = "";
	
	// 获取商品详情
	private void getAdList() {
		// The uid is read fresh from preferences and may be empty when no user is logged in.
		RequestParams params = new RequestParams();
		params.put("gid", goodsid);
		params.put("uid", MySharedPreferences.getInstance(this)
				.getLoginUid());
		Basehttp.getInstance().postGoodDetail(this, params,
				new ResponseHandler() {

					@Override
					public void onResult(String content) {
						Constants.showTag(content);
					}

					@Override
					public void onSuccess(Response mResponse) {
						try {
							final JSONObject jsonObject = new JSONObject(mResponse.getData());
							// picarr arrives as a string holding a JSON array; if it is absent,
							// optString yields "" and the JSONArray constructor throws, which
							// skips everything below, including filling Datas.
							JSONArray jsonArray=new JSONArray(jsonObject.optString("picarr"));
							// Cleared first, so Datas holds at most one model, the one every
							// handler reads as Datas.get(0).
							Datas.clear();
							GoodsDetailModel model=new GoodsDetailModel();
							model.setId(jsonObject.optString("id"));
							model.setSid(jsonObject.optString("sid"));
							model.setJindu(jsonObject.optString("jindu"));
							model.setThumb(jsonObject.optString("thumb"));
							model.setTitle(jsonObject.optString("title"));
							// The buy count starts at 1, matching the popup preset further down.
							model.setBuyNum(1);
							model.setShenyurenshu(jsonObject.optInt("shenyurenshu"));
							model.setZongrenshu(jsonObject.optInt("zongrenshu"));
							Datas.add(model);
							tenyuan = jsonObject.optString("yunjiage");
							goodname.setText(jsonObject.optString("title"));
							jindu.setText("参与进度"+jsonObject.optString("jindu")+"%");
							
							zongcanyu.setText("总需"+jsonObject.optString("zongrenshu")+"人次");
							shengyu.setText("剩余"+jsonObject.optString("shenyurenshu")+"人次");

							// A shicha of "0" means no countdown runs for this page, so the
							// service and the receiver are stopped at once.
							if (jsonObject.optString("shicha").equals("0")) {
								TimerService
										.actionStop(GoodDetailActivity.this);
								unRegistBroadcastReceiver();// 页面数据已到时判断，停止请求
							}
							xinid = jsonObject.optString("xinid");
							// Any xinid other than "0", including "" when the field is absent,
							// swaps in the second bottom bar, whose button opens a new detail
							// screen for xinid.
							if (!xinid.equals("0")) {
								dibu.setVisibility(View.GONE);
								dibusecond.setVisibility(View.VISIBLE);
								findViewById(R.id.tv_by_ok)
								.setOnClickListener(new OnClickListener() {
					                    Intent intent;

					@Override
					public void onClick(View arg0) {
					    intent = new Intent(GoodDetailActivity.this, GoodDetailActivity.class);
					    intent.putExtra("goodsid", xinid);
					    startActivity(intent);
					}
				});
							}

							// Without a login, none of the participation, winner or countdown
							// branches below run.
							if (uid.equals("")) {
								System.out.println("没有登入购买处理");
								centertitle.setVisibility(View.GONE);

								canyucishu.setVisibility(View.GONE);
								haoma.setVisibility(View.GONE);
							} else {
								// optString returns the text "null" for a JSON null value, which
								// is what these checks compare against.
								if (jsonObject.optString("gonumber").equals(
										"null")) {
									System.out.println("进入没有购买处理");
									// 未参与
									if (jsonObject.optString("q_uid").equals(
											"null")) {
										System.out.println("未开奖");
										centertitle.setVisibility(View.GONE);
										canyucishu.setVisibility(View.GONE);
										centertitle.setVisibility(View.GONE);
										haoma.setText("您未参与本期夺宝！");
									} else {
										// Only with shicha "0" does a non-participant see the
										// winner; otherwise this branch shows the period number
										// and a countdown.
										if (jsonObject.optString("shicha")
												.equals("0")) {
											canyucishu.setVisibility(View.GONE);
											haoma.setVisibility(View.GONE);
											// q_user holds a nested JSON object given as a string;
											// winner is final so that the click listener below can
											// read the uid later.
											final JSONObject winner = new JSONObject(
													jsonObject.optString("q_user"));
											usename.setText("获奖者："+winner.optString("username"));
											
											head.findViewById(R.id.userimg).setOnClickListener(new OnClickListener() {
												
												@Override
												public void onClick(View arg0) {
													Intent intent=new Intent(GoodDetailActivity.this, UserWinnerJiLuActivity.class);
													intent.putExtra("uid", winner.optString("uid"));
													startActivity(intent);
												}
											});
											
											if (jsonObject.optString("q_end_time")
													.equals("null")) {
												System.out.println("还未到开奖时间");
											} else {
												// q_end_time is seconds with a fraction, so "12.5"
												// becomes 12500 ms.
												SimpleDateFormat sdf = new SimpleDateFormat(
														"yyyy-MM-dd HH:mm:ss");
												String date = sdf
														.format(new Date(
																(long) (Double
																		.valueOf(jsonObject
																				.optString("q_end_time")) * 1000)));
												time.setText("共参与了"+jsonObject.optString("gonumber88")+"人次揭晓时间:" + date);
											}
											usercode.setText("中奖号码："
													+ jsonObject.optString("q_user_code"));

											// The winner avatar comes from IMG_PATH plus the img
											// field; on failure, a toast names the failure type.
											imageLoader
													.displayImage(
															HttpUrl.IMG_PATH
																	+ winner
																			.optString("img"),
															useimg,
															options,
															new SimpleImageLoadingListener() {
																@Override
																public void onLoadingStarted(
																		String imageUri,
																		View view) {

																}

																@Override
																public void onLoadingFailed(
																		String imageUri,
																		View view,
																		FailReason failReason) {
																	String message = null;
																	switch (failReason
																			.getType()) {
																	case IO_ERROR:
																		message = "下载错误";
																		break;
																	case DECODING_ERROR:
																		message = "图片无法显示";
																		break;
																	case NETWORK_DENIED:
																		message = "网络有问题，无法下载";
																		break;
																	case OUT_OF_MEMORY:
																		message = "图片太大无法显示";
																		break;
																	case UNKNOWN:
																		message = "未知的错误";
																		break;
																	}
																	Toast.makeText(
																			GoodDetailActivity.this,
																			message,
																			Toast.LENGTH_SHORT)
																			.show();
																}

																@Override
																public void onLoadingComplete(
																		String imageUri,
																		View view,
																		Bitmap loadedImage) {

																}
															});
										} else {
											centertitle.setVisibility(View.GONE);
											canyucishu.setVisibility(View.GONE);
											haoma.setVisibility(View.GONE);
											daojishi
													.setVisibility(View.VISIBLE);
											qihao.setText("期号："+jsonObject
													.optString("qishu"));
											// A shicha that is not an integer makes
											// Integer.valueOf throw NumberFormatException, which
											// the JSONException catch below does not cover.
											daojishiTime = Integer
													.valueOf(jsonObject
															.optString("shicha"));
											TimerService
													.setTime(
															GoodDetailActivity.this,
															1);
										}

									}

								} else {
									// 已参与
									System.out.println("进入========有购买处理");

									// Participants always see their count and their codes; shicha
									// then decides between the result and the countdown.
									canyucishu.setText("您参与了"+jsonObject
											.optString("gonumber")+"人次");
									haoma.setText("参与号："+jsonObject
											.optString("goucode"));
									if (jsonObject.optString("shicha").equals(
											"0")) {
										// 已开奖
										if (jsonObject.optString("q_uid")
												.equals("null")) {
											System.out.println("未开奖");
											centertitle
													.setVisibility(View.GONE);

										} else {
											// 已开奖
											System.out.println("开奖的id==="
													+ jsonObject
															.optString("q_uid")
													+ "时间==="
													+ jsonObject
															.optString("q_end_time"));
											final JSONObject winner = new JSONObject(
													jsonObject.optString("q_user"));
											usename.setText("获奖者："+winner.optString("username"));
											head.findViewById(R.id.userimg).setOnClickListener(new OnClickListener() {
												
												@Override
												public void onClick(View arg0) {
													Intent intent=new Intent(GoodDetailActivity.this, UserWinnerJiLuActivity.class);
													intent.putExtra("uid", winner.optString("uid"));
													startActivity(intent);
												}
											});
											
											if (jsonObject.optString("q_end_time")
													.equals("null")) {
												System.out.println("还未到开奖时间");
											} else {
												SimpleDateFormat sdf = new SimpleDateFormat(
														"yyyy-MM-dd HH:mm:ss");
												String date = sdf
														.format(new Date(
																(long) (Double
																		.valueOf(jsonObject
																				.optString("q_end_time")) * 1000)));
												time.setText("共参与了"+jsonObject.optString("gonumber88")+"人次揭晓时间:" + date);
											}
											usercode.setText("中奖号码："
													+ jsonObject.optString("q_user_code"));
											
											imageLoader
													.displayImage(
															HttpUrl.IMG_PATH
																	+ winner
																			.optString("img"),
															useimg,
															options,
															new SimpleImageLoadingListener() {
																@Override
																public void onLoadingStarted(
																		String imageUri,
																		View view) {

																}

																@Override
																public void onLoadingFailed(
																		String imageUri,
																		View view,
																		FailReason failReason) {
																	String message = null;
																	switch (failReason
																			.getType()) {
																	case IO_ERROR:
																		message = "下载错误";
																		break;
																	case DECODING_ERROR:
																		message = "图片无法显示";
																		break;
																	case NETWORK_DENIED:
																		message = "网络有问题，无法下载";
																		break;
																	case OUT_OF_MEMORY:
																		message = "图片太大无法显示";
																		break;
																	case UNKNOWN:
																		message = "未知的错误";
																		break;
																	}
																	Toast.makeText(
																			GoodDetailActivity.this,
																			message,
																			Toast.LENGTH_SHORT)
																			.show();
																}

																@Override
																public void onLoadingComplete(
																		String imageUri,
																		View view,
																		Bitmap loadedImage) {

																}
															});
										}

									} else {
										// Same countdown setup as for non-participants, except
										// that the participation rows stay visible.
										centertitle.setVisibility(View.GONE);
										daojishi.setVisibility(View.VISIBLE);
										qihao.setText("期号："+jsonObject
												.optString("qishu"));
										daojishiTime = Integer
												.valueOf(jsonObject
														.optString("shicha"));
										TimerService.setTime(GoodDetailActivity.this,
												1);
									}

								}
							}
							
							// Set for every branch; the listener holds jsonObject, so a tap sends
							// the goucode text of this reply, "null" if the field was null.
							head.findViewById(R.id.haoma).setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									Intent intent=new Intent(GoodDetailActivity.this, ShowHaoMaActivity.class);
									intent.putExtra("haoma", jsonObject.optString("goucode"));
									startActivity(intent);
								}
							});
							
							// Progress is the number of filled slots: with zongrenshu 100 and
							// shenyurenshu 30, the bar max is 100 and the progress is 70.
							int sy=Integer.valueOf(jsonObject.optString("zongrenshu")) - Integer.valueOf(jsonObject.optString("shenyurenshu"));
							popwindows.setNumber(1, Integer.valueOf(jsonObject.optString("shenyurenshu")));
							progressBar1.setMax(Integer.valueOf(jsonObject.optString("zongrenshu")));
							progressBar1.setProgress(sy);
							
							System.out.println("数组大小==="+jsonArray.length());
							// Appends without clearing, so urls_3 reflects all detail replies
							// received by this activity.
							for(int i=0;i<jsonArray.length();i++){
								urls_3.add(HttpUrl.IMG_PATH+ jsonArray.getString(i));
							}
							if (!urls_3.isEmpty()) {
								System.out.println("==="+urls_3.get(0));
							}
							// Builds the pager only after urls_3 is filled, so the page count
							// matches the pictures.
							initViewPager();
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}
				});
		
		
		//获取购买记录
				RequestParams params1 = new RequestParams();
				// Sent at the same time as the detail request; neither reply waits for the other,
				// so the header can be attached before its texts are filled.
				params1.put("sid", goodsid);
				Basehttp.getInstance().postGouMaiJilu(this, params1, new ResponseHandler() {
			
					@Override
					public void onResult(String content) {
						Constants.showTag(content);
						try {
							// Parses the raw body here, because the result code is read before any
							// success or failure handling.
							JSONObject jsonObject=new JSONObject(content);
						String result=jsonObject.optString("result");

						System.out.println("获得的结果==="+result);
						
						
						// For result "102", the list gets one record built from fixed field
						// values, and the header is attached.
						if(result.equals("102")){
							GouMaiJiLuModel model=new GouMaiJiLuModel();
							model.setIp("广东省深圳市,203.0.113.10");
							model.setUserimg(HttpUrl.IMG_PATH + "photo/mimg/1461787835.jpg");
							model.setUsername("示例用户");
							model.setGonumber("20");
							model.setTime("1462488582.519");
							jiluDatas.add(model);
							jiluadapter = new GouMaiJiLuAdapter(GoodDetailActivity.this, jiluDatas);
							listview.setAdapter(jiluadapter);
							// The header inflated in initView is attached to the screen only here
							// and at the matching calls in onFail and onSuccess below, so the
							// goods details appear once the purchase-record request ends.
							listview.addHeaderView(head);
						}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}
			


					@Override
					public void onFail(Response mResponse) {
						// A failed request still shows the goods, with no records; a "102"
						// answer has set the list up already.
						if (listview.getAdapter() == null) {
							jiluadapter = new GouMaiJiLuAdapter(GoodDetailActivity.this, jiluDatas);
							listview.setAdapter(jiluadapter);
							listview.addHeaderView(head);
						}
					}

					@Override
					public void onSuccess(Response mResponse) {
						// Replaces the records with the parsed data list, then builds a new
						// adapter and attaches the header.
						jiluDatas.clear();
						Type orderType1 = new TypeToken<List<GouMaiJiLuModel>>() {
						}.getType();
						List<GouMaiJiLuModel> datas = gson.fromJson(
								mResponse.getData(), orderType1);
						jiluDatas.addAll(datas);


						System.out.println("===购买记录==="+jiluDatas.size());
						jiluadapter = new GouMaiJiLuAdapter(GoodDetailActivity.this, jiluDatas);
						listview.setAdapter(jiluadapter);
						listview.addHeaderView(head);
					}
				});
				

	}

	/**
	 * Holds at most one model, filled by the detail reply; the button, popup and header handlers
	 * check its size before reading it.
	 */
	private ArrayList<GoodsDetailModel> Datas = new ArrayList<GoodsDetailModel>();
	/**
	 * Purchase records shown below the header; both the result-code path and the success path add
	 * to it.
	 */
	private ArrayList<GouMaiJiLuModel> jiluDatas = new ArrayList<GouMaiJiLuModel>();

	GoodsDetailModel datas;
	String title;
	GouMaiJiLuAdapter jiluadapter;

	/**
	 * Serves the prebuilt pages from allListView instead of inflating them, so each position
	 * always maps to the same view.
	 */
	private class ViewPagerAdapter extends PagerAdapter {

		// 销毁position位置的界面
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		// 获得当前界面数
		@Override
		public int getCount() {
			// allListView is assigned before setAdapter in initViewPager, so it is never null
			// here.
			return allListView.size();
		}

		// 初始化position位置的界面
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Adds the stored page to the pager and returns the view itself as the key object.
			View view = allListView.get(position);
			container.addView(view);
			return view;
		}

		// 判断是否由对象生成界面
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Identity comparison works because instantiateItem returns the page view as its key.
			return (arg0 == arg1);
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

}
