/*
 * Offers five fixed recharge amounts and one editable cell in a grid; the chosen or typed amount
 * lives in the static allprice, which the grid click and MyAdapter both write. Paying posts the
 * login uid and that amount through Basehttp.postPayMoney. A success hands the returned data to
 * PayOrderActivity.payByWeChat, a failure toasts the server's detail, and an empty allprice stops
 * the request with a toast.
 */
package com.dalvivel.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.dalvivel.activity.PayOrderActivity;
import com.dalvivel.adapter.MyAdapter;
import com.dalvivel.basedata.BaseOneYActivity;
import com.dalvivel.cn.R;
import com.dalvivel.model.DemoModel;
import com.dalvivel.net.Basehttp;
import com.dalvivel.net.Constants;
import com.dalvivel.net.MyToast;
import com.dalvivel.net.Response;
import com.dalvivel.net.ResponseHandler;
import com.dalvivel.util.MySharedPreferences;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值: picks an amount, or types one in the last cell, and recharges it by WeChat.
 */
public class PayMoneyActivity extends BaseOneYActivity {

	/** The amount chosen or typed; MyAdapter writes the typed one. */
	public static String allprice = "";

	private MyAdapter adapter;
	private final List<DemoModel> amounts = new ArrayList<DemoModel>();

	@Override
	public void initView() {
		setContentView(R.layout.paymoney);
		// allprice is static and outlives the activity, so it is cleared here to keep an amount
		// from an earlier visit from being paid.
		allprice = "";
		((TextView) findViewById(R.id.layout_title_bar_title_tv)).setText("充值");
		findViewById(R.id.layout_title_bar_back_iv).setOnClickListener(this);
		findViewById(R.id.paymoney).setOnClickListener(this);
		for (String amount : new String[] { "10", "20", "50", "100", "200" }) {
			amounts.add(new DemoModel(amount, false));
		}
		// The sixth, editable cell starts with empty content, so tapping it copies an empty amount
		// until its content is filled.
		amounts.add(new DemoModel("", true));
		adapter = new MyAdapter(this, amounts);
		GridView grid = (GridView) findViewById(R.id.paygridview);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position marks the selection in the adapter, then its amount is copied:
				// position 3 gives "100".
				adapter.changeState(position);
				allprice = amounts.get(position).getContent();
			}
		});
	}

	@Override
	public void initData() {
	}

	@Override
	public void dataAdd() {
	}

	@Override
	public void ViewClick(View v) {
		// Only the pay button pays; the back arrow, the other registered view, goes back.
		if (v.getId() != R.id.paymoney) {
			onBackPressed();
		} else if (TextUtils.isEmpty(allprice)) {
			MyToast.show(this, "请选择充值金额");
		} else {
			RequestParams params = new RequestParams();
			params.put("uid", MySharedPreferences.getInstance(this).getLoginUid());
			params.put("money", allprice);
			Basehttp.getInstance().postPayMoney(this, params, new ResponseHandler() {
				@Override
				public void onSuccess(Response mResponse) {
					PayOrderActivity.payByWeChat(PayMoneyActivity.this, mResponse.getData());
				}

				@Override
				public void onFail(Response mResponse) {
					MyToast.show(PayMoneyActivity.this, mResponse.getDetail());
				}

				@Override
				public void onResult(String content) {
					Constants.showTag(content);
				}
			});
		}
	}
}
