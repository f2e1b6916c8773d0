/*
 * Displays one message in full. initView reads the "content" string extra from the launching
 * intent and puts it into the content TextView under a fixed title. The back arrow is the only
 * control handled, and it returns to the previous screen.
 */
package com.dalvivel.activity;

import android.view.View;
import android.widget.TextView;

import com.dalvivel.adapter.MyGouMaiJiLuAdapter;
import com.dalvivel.basedata.BaseOneYActivity;
import com.dalvivel.cn.R;
import com.dalvivel.model.GouMaiJiLuModel;
import com.dalvivel.util.CustomListView;

import java.util.ArrayList;

/**
 * 消息详情
 *
 *
 */
public class NewsDetailActivity extends BaseOneYActivity {

    TextView texright, tv, cont;
    CustomListView listview;
    MyGouMaiJiLuAdapter jiluadapter;// 适配器
    String content, title;
    private ArrayList<GouMaiJiLuModel> jiluDatas = new ArrayList<GouMaiJiLuModel>(); // 商品记录

    @Override
    public void initView() {
        setContentView(R.layout.newsdetail);
        findViewById(R.id.layout_title_bar_back_iv).setOnClickListener(this);
        tv = (TextView) findViewById(R.id.layout_title_bar_title_tv);
        cont = (TextView) findViewById(R.id.content);
        tv.setText("消息详情");
        // The caller must put the text under the key "content"; if it is absent, getStringExtra
        // returns null and the TextView shows empty text.
        content = getIntent().getStringExtra("content");
        cont.setText(content);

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
            default:
                break;
        }
    }

    @Override
    public void dataAdd() {

    }

}
