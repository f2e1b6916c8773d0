/*
 * Shows a paged list of goods for one category, whose id and title arrive as the intent extras
 * "fenleiid" and "name". postGoodlist loads page 1 at start, replaces itemBeans with the parsed
 * result and attaches a new adapter over it. The list's pull-to-refresh and scroll-to-end
 * callbacks call loadData(0) or loadData(1). Refresh requests page 1 again, while load-more raises
 * the static page counter and appends the next page to itemBeans. Both then post a message to
 * myHandler, which notifies the adapter and ends the list's loading state.
 */
package com.dalvivel.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.dalvivel.adapter.GoodListAdapater;
import com.dalvivel.basedata.BaseOneYActivity;
import com.dalvivel.cn.R;
import com.dalvivel.model.GoodListModel;
import com.dalvivel.net.Basehttp;
import com.dalvivel.net.Constants;
import com.dalvivel.net.MyToast;
import com.dalvivel.net.Response;
import com.dalvivel.net.ResponseHandler;
import com.dalvivel.util.CustomListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GoodlistActivity extends BaseOneYActivity{
    CustomListView GroupList;
    TextView texright;
    GoodListAdapater adapter;
    String flid;
    String name;//分类名称
    TextView tvright;
    TextView tv;
    String keyword;
    private ProgressBar progressBar1;
    /**
     * Static, so the counter is shared by every instance of this activity and outlives one screen;
     * onDestroy sets it back to 1 so the next category opened starts from the first page.
     */
    static int page=1;
    int allpage=0;

    /**
     * The list the adapter wraps: postGoodlist clears and refills it, load-more appends to it, and
     * notifyDataSetChanged in the handler makes either change visible.
     */
    private ArrayList<GoodListModel> itemBeans = new ArrayList<GoodListModel>();
    private ArrayList<GoodListModel> MoreDataArray = new ArrayList<GoodListModel>();
    private static final int REFRESH_DATA_FINISH = 0;
    private static final int LOAD_DATA_FINISH = 1;
    /**
     * Handler created on the main thread during field initialisation, so its cases may touch
     * views; what 0 ends a refresh, 1 ends a load-more, and 3 only shows the all-loaded toast.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case REFRESH_DATA_FINISH:
                    adapter.notifyDataSetChanged();
                    GroupList.onRefreshComplete();// 下拉刷新完成
                    break;
                case LOAD_DATA_FINISH:
                    adapter.notifyDataSetChanged();
                    GroupList.onLoadMoreComplete();// 滚动加载完成
                    break;
                // Nothing new was added in this case, so the loading state is ended without
                // notifying the adapter.
                case 3:
                    MyToast.show(GoodlistActivity.this, "已加载全部数据!");
                    GroupList.onLoadMoreComplete();// 滚动加载完成
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    public void initView() {
        setContentView(R.layout.fenleigoodlist);
        GroupList = (CustomListView) findViewById(R.id.listgood);
        findViewById(R.id.layout_title_bar_back_iv).setOnClickListener(this);
        findViewById(R.id.layout_title_bar_right_tv).setOnClickListener(this);
        tv = (TextView) findViewById(R.id.layout_title_bar_title_tv);
        Intent intent=getIntent();
        // Sent as "cid" on every request, and null if the launching intent did not include
        // "fenleiid".
        flid=intent.getStringExtra("fenleiid");
        name=intent.getStringExtra("name");
        System.out.println("传过来的分类id=="+flid);
        tv.setText(name);
        // The adapter is only created in this request's success callback, so adapter stays null
        // until the first page has arrived.
        postGoodlist(flid,"1");
        GroupList.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.e("刷新", "onRefresh");
                loadData(0);
            }
        });

        // 滚动的到最后一个item的时候，加载数据//加载更多数据
        GroupList.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                Log.e("加载", "onLoad");
                loadData(1);
            }
        });
    }
    @Override
    public void initData() {

    }

    /** 添加数据 */
    public void dataAdd() {

    }


    @Override
    public void ViewClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_back_iv:
                onBackPressed();
                break;
            case R.id.layout_title_bar_right_tv:
                Intent intent = new Intent(this, CartActivity.class);
                startActivity(intent);
                System.out.println("=======");
                break;
            default:
                break;
        }
    }
    /**
     * The string parameter page shadows the static counter, so this request always asks for
     * whatever page the caller passes, not the current counter value.
     */
    private void postGoodlist(String cid,String page){
        RequestParams params = new RequestParams();
        params.put("cid", cid);
        params.put("page", page);
        Basehttp.getInstance().postGoodlist(this, params, new ResponseHandler() {
            @Override
            public void onSuccess(Response mResponse) {
                // Clearing first makes this a replace rather than an append: after pages 1 to 3
                // were loaded, a refresh leaves only page 1's items.
                itemBeans.clear();
                Type orderType = new TypeToken<List<GoodListModel>>() {
                }.getType();
                // getData() holds a JSON array, and the TypeToken keeps the generic element type
                // so gson builds GoodListModel objects instead of maps.
                List<GoodListModel> datas = gson.fromJson(mResponse.getData(),orderType);
                itemBeans.addAll(datas);
                adapter = new GoodListAdapater(GoodlistActivity.this, itemBeans);
                GroupList.setAdapter(adapter);
            }

            @Override
            public void onFail(Response mResponse) {
                MyToast.show(GoodlistActivity.this, mResponse.getDetail());
            }

            @Override
            public void onResult(String content) {
                Constants.showTag(content);
            }
        });
    }
    // 刷新(0)或加载更多数据(1)
    public void loadData(int tp) {
        // tp 0 reloads page 1 through postGoodlist, tp 1 fetches the next page and appends it, and
        // any other value does nothing.
        if (tp == 0) {
            page=1;
            postGoodlist(flid,"1");
            // The message is posted as soon as the request is started, so the handler ends the
            // refresh indicator independently of the response, which installs its own adapter.
            myHandler.sendEmptyMessage(REFRESH_DATA_FINISH);
        } else if (tp == 1) {
            // The counter is raised before the request: after the initial load it is 1, so the
            // first scroll to the end requests page 2.
            page++;
            RequestParams params = new RequestParams();
            params.put("cid", flid);
            params.put("page", page);
            Basehttp.getInstance().postGoodlist(this, params, new ResponseHandler() {
                @Override
                public void onSuccess(Response mResponse) {
                    Type orderType = new TypeToken<List<GoodListModel>>() {
                    }.getType();
                    List<GoodListModel> datas = gson.fromJson(mResponse.getData(),orderType);
                    // Appending to the list the current adapter already wraps is what lets
                    // LOAD_DATA_FINISH show the new rows with only notifyDataSetChanged.
                    itemBeans.addAll(datas);
                    GroupList.setCanLoadMore(true);
                    myHandler.sendEmptyMessage(LOAD_DATA_FINISH);
                }

                @Override
                public void onFail(Response mResponse) {
                    // Every failure here is reported as all goods loaded, and the loading state is
                    // ended directly instead of through the handler.
                    MyToast.show(GoodlistActivity.this, "已加载全部商品!");
                    GroupList.onLoadMoreComplete();// 滚动加载完成
                }

                @Override
                public void onResult(String content) {
                    Constants.showTag(content);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared static counter so the next instance of this screen starts again at
        // page 1.
        page=1;
        allpage=0;
    }
}
