/*
 * Builds the account tab: it inflates a layout, wires sixteen clickable views to one click
 * handler, and keeps a login flag that gates most of them. onCreateView must run first, because
 * initView stores the header and balance views that onResume later fills. Each onResume reads the
 * stored login uid. An empty uid clears the header and marks the user logged out. Otherwise it
 * posts the uid to fetch the profile, then fills avatar, name, mobile, money and score from the
 * JSON reply. Clicks read the flag set by the latest onResume and send logged-out users to the
 * login screen.
 */
package com.dalvivel.cn;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalvivel.activity.FuWuXieYiActivity;
import com.dalvivel.activity.GongGaoActivity;
import com.dalvivel.activity.MyGoldActivity;
import com.dalvivel.activity.MyGouMaiJiLuActivity;
import com.dalvivel.activity.MyNewsActivity;
import com.dalvivel.activity.MyRedBagActivity;
import com.dalvivel.activity.VoucherRecordActivity;
import com.dalvivel.activity.WinnerJiLuActivity;
import com.dalvivel.activity.YiJingJieXiaoActivity;
import com.dalvivel.activity.ZhengZaiJinXingActivity;
import com.dalvivel.basedata.BaseFragment;
import com.dalvivel.login.LoginActivity;
import com.dalvivel.login.PayMoneyActivity;
import com.dalvivel.login.PersonCenterActivity;
import com.dalvivel.login.UserShowOrderActivity;
import com.dalvivel.net.Basehttp;
import com.dalvivel.net.Constants;
import com.dalvivel.net.MyToast;
import com.dalvivel.net.Response;
import com.dalvivel.net.ResponseHandler;
import com.dalvivel.util.MySharedPreferences;
import com.dalvivel.util.RoundImageView;
import com.dalvivel.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class MainFiveFragment extends BaseFragment implements View.OnClickListener {
	View messageLayout;
	RoundImageView hedimg;
	TextView username;
	TextView zhanghao;
	/**
	 * Set only by onResume, from whether the stored uid is empty, and false until the first
	 * resume; every click case except fwxy and ptgg reads it.
	 */
	private boolean isLogin;
	/**
	 * Static, so shared by every instance; options is taken from Utils.options when the class
	 * loads and is passed to each avatar displayImage call.
	 */
	public static ImageLoader imageLoader = ImageLoader.getInstance();
	public static DisplayImageOptions options = Utils.options;
	private TextView yuer;
	private TextView jinbi;
	private TextView tv;
	String dpmsg = "";
	TextView msg;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with attachToRoot false because the fragment manager adds the returned view to
		// container itself.
		messageLayout = inflater.inflate(R.layout.fragmntfive, container,
				false);
		// Has to run before onResume, which writes into the views that initView caches.
		initView(messageLayout);
		return messageLayout;
	}

	/**
	 * Registers this fragment as the single listener, so onClick tells the sources apart only by
	 * view id.
	 */
	private void initView(View view) {
		view.findViewById(R.id.cyjl).setOnClickListener(this);// 参与记录
		view.findViewById(R.id.zjjl).setOnClickListener(this);// 中奖纪录
		view.findViewById(R.id.my_sd).setOnClickListener(this);// 我的晒单
		view.findViewById(R.id.my_hb).setOnClickListener(this);// 我的红包
		view.findViewById(R.id.my_news).setOnClickListener(this);// 我的消息
		view.findViewById(R.id.my_jb).setOnClickListener(this);// 我的金币
		view.findViewById(R.id.my_czjl).setOnClickListener(this);// 充值记录
		view.findViewById(R.id.hedimg).setOnClickListener(this);// 头像
		view.findViewById(R.id.iv_me).setOnClickListener(this);// 个人中心
		view.findViewById(R.id.chongzhi).setOnClickListener(this);// 充值
		view.findViewById(R.id.fwxy).setOnClickListener(this);
		view.findViewById(R.id.wodejb).setOnClickListener(this);
		view.findViewById(R.id.wodeye).setOnClickListener(this);
		view.findViewById(R.id.My_checkin).setOnClickListener(this);
		view.findViewById(R.id.My_comment).setOnClickListener(this);
		view.findViewById(R.id.ptgg).setOnClickListener(this);

		// Cached so onResume and its network callback can update them without another lookup;
		// hedimg is also one of the click sources registered above.
		hedimg = (RoundImageView) view.findViewById(R.id.hedimg);
		username = (TextView) view.findViewById(R.id.username);// 用户名
		zhanghao = (TextView) view.findViewById(R.id.zhanghao);// 账户
		yuer = (TextView) view.findViewById(R.id.ye);// 余额
		jinbi = (TextView) view.findViewById(R.id.jf);// 金币

	}

	@Override
	public void onClick(View v) {
		// Every case but fwxy and ptgg follows one pattern: when logged out, show a login prompt
		// toast and open LoginActivity instead of the target. Several ids share a target: hedimg
		// and iv_me open PersonCenterActivity, chongzhi and wodeye open PayMoneyActivity, and
		// wodejb and my_jb open MyGoldActivity.
		switch (v.getId()) {
		case R.id.My_checkin:// 正在进行
			// isLogin reflects the uid as of the last onResume; coming back from LoginActivity
			// resumes this fragment again, which recomputes it.
			if (!isLogin) {
				MyToast.show(getActivity(), "请先登录");
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(getActivity(),
						ZhengZaiJinXingActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.My_comment:// 已经揭晓
			if (!isLogin) {
				MyToast.show(getActivity(), "请先登录");
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(getActivity(),
						YiJingJieXiaoActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.hedimg:// 点击头像 跳转到个人中心
			if (!isLogin) {
				MyToast.show(getActivity(), "请先登录");
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(getActivity(),
						PersonCenterActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.chongzhi:// 点击充值 跳转到充值页面
			if (!isLogin) {
				MyToast.show(getActivity(), "请先登录");
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(getActivity(),
						PayMoneyActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.iv_me:// 跳转到个人中心
			if (!isLogin) {
				MyToast.show(getActivity(), "请先登录");
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(getActivity(),
						PersonCenterActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.wodeye:// 我的余额
			if (!isLogin) {
				MyToast.show(getActivity(), "请先登录");
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(getActivity(),
						PayMoneyActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.wodejb:// 我的金币
			if (!isLogin) {
				MyToast.show(getActivity(), "请先登录");
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(getActivity(), MyGoldActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.cyjl:// 我的购买纪录
			if (!isLogin) {
				MyToast.show(getActivity(), "请先登录");
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(getActivity(),
						MyGouMaiJiLuActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.zjjl:// 中奖纪录
			if (!isLogin) {
				MyToast.show(getActivity(), "请先登录");
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(getActivity(),
						WinnerJiLuActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.my_sd:// 跳转到我的晒单
			if (!isLogin) {
				MyToast.show(getActivity(), "请先登录");
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(getActivity(),
						UserShowOrderActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.my_hb:// 跳转到我的红包
			if (!isLogin) {
				MyToast.show(getActivity(), "请先登录");
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(getActivity(), MyRedBagActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.my_news:// 跳转到我的消息
			if (!isLogin) {
				MyToast.show(getActivity(), "请先登录");
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(getActivity(), MyNewsActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.my_jb:// 跳转到我的金币
			if (!isLogin) {
				MyToast.show(getActivity(), "请先登录");
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(getActivity(), MyGoldActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.my_czjl:// 跳转到充值纪录
			if (!isLogin) {
				MyToast.show(getActivity(), "请先登录");
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(getActivity(),
						VoucherRecordActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.fwxy:// 跳转到服务协议
			// The agreement and notice pages open without any login check.
			Intent xieyiIntent = new Intent(getActivity(), FuWuXieYiActivity.class);
			startActivity(xieyiIntent);
			break;
		case R.id.ptgg:// 跳转到平台公告
			Intent gonggaoIntent = new Intent(getActivity(), GongGaoActivity.class);
			startActivity(gonggaoIntent);
			break;

		default:
			break;
		}
	}

	/**
	 * Runs on every return to this tab, so the header is rebuilt each time from the stored uid
	 * rather than kept from an earlier visit.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Prints the flag left from the previous resume, before it is recomputed below.
		System.out.println("未登录===" + isLogin);
		// An empty stored uid is the only logged-out signal; any non-empty value counts as logged
		// in and starts a profile fetch.
		if (MySharedPreferences.getInstance(getActivity()).getLoginUid()
				.equals("")) {
			System.out.println("未登录");
			isLogin = false;
			// Nobody's account shows once logged out, as the layout starts.
			hedimg.setImageDrawable(null);
			username.setText("点击登录");
			zhanghao.setText("");
			yuer.setText("");
			jinbi.setText("");
		} else {
			// The flag is set before the request completes, so clicks are already allowed while
			// the header still shows earlier or blank values.
			isLogin = true;
			// Only the uid is sent; the reply is read for the keys img, username, mobile, money
			// and score.
			RequestParams params = new RequestParams();
			params.put(
					"uid",
					MySharedPreferences.getInstance(getActivity())
							.getLoginUid());
			Basehttp.getInstance().postPersonData(getActivity(), params,
					new ResponseHandler() {
						@Override
						public void onSuccess(Response mResponse) {
							JSONObject jsonObject;
							try {
								// optString returns an empty string for a missing key, so an
								// absent field blanks its view instead of throwing; only a body
								// that fails to parse reaches the catch, which leaves every view
								// as it was.
								jsonObject = new JSONObject(mResponse.getData());
								ImageLoader.getInstance().displayImage(
										jsonObject.optString("img"), hedimg,
										options);
								username
										.setText(jsonObject.optString("username"));
								zhanghao.setText(jsonObject.optString("mobile"));
								yuer.setText(jsonObject.optString("money"));
								jinbi.setText(jsonObject.optString("score"));

							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFail(Response mResponse) {
							// A failed request shows the response's detail text and leaves both
							// the views and isLogin unchanged.
							MyToast.show(getActivity(), mResponse.getDetail());
						}

						@Override
						public void onResult(String result) {
							Constants.showTag(result);
						}
					});

		}
	}

}
