/*
 * Shows the logged-in user's gold coin balance together with the exchange rate and the largest
 * amount in yuan, and lets the user exchange coins. getData posts the stored login uid to
 * postJinBi and fills the three text views from the JSON fields "score", "score_yuan" and
 * "maxyuan". It also keeps "score" in jinbi, which is the value the exchange button checks the
 * typed amount against. A valid amount is posted with the uid to postJinBiDhuan, and on success
 * getData runs again so the shown balance updates. The record button opens GoldRecordActivity.
 */
package com.dalvivel.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.dalvivel.basedata.BaseOneYActivity;
import com.dalvivel.cn.R;
import com.dalvivel.model.GouMaiJiLuModel;
import com.dalvivel.net.Basehttp;
import com.dalvivel.net.Constants;
import com.dalvivel.net.MyToast;
import com.dalvivel.net.Response;
import com.dalvivel.net.ResponseHandler;
import com.dalvivel.util.MySharedPreferences;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyGoldActivity extends BaseOneYActivity {
    TextView goldnumber;//金币数量
    TextView shuoming;
    TextView tishi;
    TextView tv;
    EditText duihuan;
    private ArrayList<GouMaiJiLuModel> jiluDatas = new ArrayList<GouMaiJiLuModel>();
    /**
     * Last balance received, as text; it stays "0" until getData first succeeds, so an exchange
     * attempted earlier is compared against zero.
     */
    String jinbi="0";
    @Override
    public void initView() {
        setContentView(R.layout.mygold);
        findViewById(R.id.layout_title_bar_back_iv).setOnClickListener(this);
        findViewById(R.id.lookjl).setOnClickListener(this);
        tv = (TextView) findViewById(R.id.layout_title_bar_title_tv);
        tv.setText("我的金币");
        goldnumber = (TextView) findViewById(R.id.goldnumber);
        shuoming = (TextView) findViewById(R.id.shuoming);
        tishi = (TextView) findViewById(R.id.tishi);
        duihuan = (EditText) findViewById(R.id.duihuan);
        getData();
        findViewById(R.id.postduihuan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed before the check, so an input of only spaces counts as
                // empty.
                if(TextUtils.isEmpty(duihuan.getText().toString().trim())){
                    Toast.makeText(MyGoldActivity.this,"金币兑换数量不能为空!",Toast.LENGTH_LONG).show();
                }else{
                    String dhnumber=duihuan.getText().toString().trim();
                    // 按数值比较：输入可超出int，服务器的金币可为空或带小数
                    if(new BigDecimal(dhnumber).compareTo(new BigDecimal(TextUtils.isEmpty(jinbi)?"0":jinbi))>0){
                        Toast.makeText(MyGoldActivity.this,"输入的数量大于您现有数量!",Toast.LENGTH_LONG).show();
                    }else{
                        RequestParams params = new RequestParams();
                        params.put("uid", MySharedPreferences.getInstance(MyGoldActivity.this).getLoginUid());
                        // The amount is sent as the trimmed text exactly as typed, not as the
                        // parsed number.
                        params.put("money", dhnumber);
                        Basehttp.getInstance().postJinBiDhuan(MyGoldActivity.this, params, new ResponseHandler() {
                            @Override
                            public void onResult(String content) {
                                Constants.showTag(content);
                            }

                            @Override
                            public void onFail(Response mResponse) {
                                MyToast.show(MyGoldActivity.this, mResponse.getDetail());
                            }

                            @Override
                            public void onSuccess(Response mResponse) {
                                // Reloads the balance from the server instead of subtracting
                                // locally, so jinbi and the text views match what the server now
                                // holds.
                                MyGoldActivity.this.getData();
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void ViewClick(View v) {
        // Only the back button and the record button are handled here; clicks from other views
        // fall through and do nothing.
        switch (v.getId()) {
            case R.id.layout_title_bar_back_iv:
                onBackPressed();
                break;
            case R.id.lookjl:
                Intent intent = new Intent(this, GoldRecordActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void dataAdd() {

    }
    public void getData(){
        RequestParams params1 = new RequestParams();
        params1.put("uid", MySharedPreferences.getInstance(this).getLoginUid());
        Basehttp.getInstance().postJinBi(this, params1, new ResponseHandler() {
            @Override
            public void onResult(String content) {
                Constants.showTag(content);
            }

            @Override
            public void onSuccess(Response mResponse) {
                try {
                    // getData() must hold a JSON object. optString returns "" for a missing key,
                    // so jinbi can become empty, and the exchange check then treats it as 0.
                    JSONObject jsonObject=new JSONObject(mResponse.getData());
                    goldnumber.setText(jsonObject.optString("score"));
                    jinbi=jsonObject.optString("score");
                    // score_yuan is the number of coins that equal one yuan, and it is shown
                    // exactly as the server sends it.
                    shuoming.setText("使用说明：金币可直接换现，"+jsonObject.optString("score_yuan")+"个金币可兑换1元");
                    tishi.setText("提示您当前最多可换取"+jsonObject.optString("maxyuan")+"元");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
