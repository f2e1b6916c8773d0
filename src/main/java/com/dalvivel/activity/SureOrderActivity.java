/*
 * Confirms an order for the goods passed in the "selectGoods" extra. It lists them and shows the
 * number of goods and a total summed from their buy counts. onResume reloads the login uid.
 * Submitting needs a non-empty uid; it builds a JSON object keyed by good id, posts it with the
 * stored uid, and on success opens PayOrderActivity with the order number, amount and cookie
 * string from the reply. The static instance lets other screens reach this one while it is alive.
 */
package com.dalvivel.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.dalvivel.adapter.GoldRecordAdapter;
import com.dalvivel.adapter.SureOrderAdapter;
import com.dalvivel.basedata.BaseOneYActivity;
import com.dalvivel.cn.R;
import com.dalvivel.model.GoodsDetailModel;
import com.dalvivel.net.Basehttp;
import com.dalvivel.net.Constants;
import com.dalvivel.net.MyToast;
import com.dalvivel.net.Response;
import com.dalvivel.net.ResponseHandler;
import com.dalvivel.util.MySharedPreferences;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SureOrderActivity extends BaseOneYActivity {
    TextView tv, texright, moneys, allcount, allprice;
    ListView listview;
    GoldRecordAdapter adapter;
    /**
     * Set in initView so other screens can reach this screen through the static field; cleared
     * when it is destroyed.
     */
    public static SureOrderActivity instance = null;
    ArrayList<GoodsDetailModel> goodsModels = new ArrayList<GoodsDetailModel>();
    public static String scookies = "";
    /**
     * Refreshed in every onResume, so logging in on another screen and coming back allows a
     * submit.
     */
    String uid = "";
    /**
     * Accumulated once in initView from the buy counts.
     */
    int zongji = 0 ;
    @Override
    public void initView() {
        setContentView(R.layout.sureorder);
        instance = this;
        findViewById(R.id.layout_title_bar_back_iv).setOnClickListener(
                this);
        listview = (ListView) findViewById(R.id.listViewgood);
        allcount = (TextView) findViewById(R.id.allcount);
        allprice = (TextView) findViewById(R.id.allprice);
        moneys = (TextView) findViewById(R.id.moneys);
        tv = (TextView) findViewById(R.id.layout_title_bar_title_tv);
        tv.setText("确认订单");
        // The log line below reads element 0, so the extra must hold at least one good.
        goodsModels = (ArrayList<GoodsDetailModel>) getIntent().getSerializableExtra("selectGoods");
        System.out.println("传递过来的数据===" + goodsModels.get(0).getTitle()+"数量==="+goodsModels.get(0).getBuyNum());
        listview.setAdapter(new SureOrderAdapter(SureOrderActivity.this,goodsModels));
        // Counts goods, not units: two goods with buy counts 3 and 2 show "共2商品".
        String countgood = String.valueOf(goodsModels.size());
        allcount.setText("共"+countgood+"商品");
        // The total treats each unit as costing 1, matching the fixed "money" sent below. For
        // example, buy counts 3 and 2 show 5元.
        for(int i=0;i<goodsModels.size();i++){
            zongji+=goodsModels.get(i).getBuyNum();
        }
        allprice.setText(zongji+"元");
        moneys.setText("需支付：" + String.valueOf(zongji) + "元");
        findViewById(R.id.submit_now).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // onResume runs before the user can click, so uid holds the login state as
                        // of the latest resume.
                        if (uid.equals("")) {
                            System.out.println("用户数据为空");
                            MyToast.show(SureOrderActivity.this, "请先登录!");
                        } else {
                            // 封装json {"商品id":{"num":"2","money":"1"}, ...}
                            JSONObject js = new JSONObject();
                            try {
                                // For example, good "12" with buy count 2 adds
                                // "12":{"num":2,"money":"1"}. If two goods share an id, put
                                // overwrites, so the later one wins.
                                for (int i = 0; i < goodsModels.size(); i++) {
                                    JSONObject jsModel =  new JSONObject();
                                    jsModel.put("num", goodsModels.get(i).getBuyNum());
                                    jsModel.put("money", "1");
                                    js.put(goodsModels.get(i).getId(), jsModel);
                                }
                            } catch (JSONException e) {
                                // If a put fails, js keeps the entries added before the failure
                                // and is still posted.
                                e.printStackTrace();
                            }
                            System.out.println("封装的json==" + js);
                            RequestParams params = new RequestParams();
                            // The uid is read again from preferences rather than from the field.
                            params.put("uid", MySharedPreferences.getInstance(
                                    SureOrderActivity.this).getLoginUid());
                            params.put("cartjson", js);
                            Basehttp.getInstance().postPayOrder(
                                    SureOrderActivity.this, params,
                                    new ResponseHandler() {
                                        @Override
                                        public void onSuccess(
                                                Response mResponse) {
                                            JSONObject obj;
                                            try {
                                                // The reply data must be a JSON object; otherwise
                                                // the catch logs the error and nothing opens.
                                                // optString gives an empty string for a missing key,
                                                // so PayOrderActivity then receives "".
                                                obj = new JSONObject(
                                                        mResponse.getData());
                                                System.out
                                                        .println("提交订单返回的数据==="
                                                                + obj.optString("orderid"));
                                                Intent intent = new Intent(
                                                        SureOrderActivity.this,
                                                        PayOrderActivity.class);
                                                intent.putExtra("orderno",
                                                        obj.optString("orderid"));
                                                intent.putExtra("cmoney", obj.optString("MoenyCount"));
                                                intent.putExtra("scookies", obj.optString("scookies"));
                                                startActivity(intent);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                        }

                                        @Override
                                        public void onFail(Response mResponse) {
                                            // The failure shows the reply's detail text.
                                            MyToast.show(
                                                    SureOrderActivity.this,
                                                    mResponse.getDetail());
                                        }

                                        @Override
                                        public void onResult(String content) {
                                            Constants.showTag(content);
                                        }
                                    });
                        }
                    }
                });
    }

    @Override
    public void initData() {

    }

    @Override
    public void ViewClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_back_iv:
                onBackPressed();
                break;

        }
    }

    @Override
    public void dataAdd() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so the login check at submit time follows the stored login
        // state.
        uid = MySharedPreferences.getInstance(SureOrderActivity.this)
                .getLoginUid();
        if (uid.equals("")) {
            System.out.println("用户数据为空");
        } else {
            System.out.println("用户数据不为空");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared only if it still points here, so a newer instance that replaced it
        // is kept.
        if (instance == this) {
            instance = null;
        }
    }
}
