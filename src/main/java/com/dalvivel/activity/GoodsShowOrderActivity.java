/*
 * Shows the photo reviews for one goods item, whose id comes from the intent extra "goodsid" and
 * is sent as "shopid" with a "page" number to getShowOrder. Each response is parsed into
 * ShaiDanModel records kept in itemDatas. Those records are then turned into ItemEntity rows in
 * itemEntities, which is what the adapter displays. Each record's comma-separated photo list is
 * split, and every entry is prefixed with HttpUrl.IMG_PATH to form an image URL. Data() loads page
 * 1 on open, loadData(0) reloads page 1, and loadData(1) fetches the next page and converts only
 * the new records. Completion is signalled through myHandler, and the static page counter is reset
 * in onDestroy.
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

public class GoodsShowOrderActivity extends BaseOneYActivity{
    private CustomListView GroupList;
    TextView texright;
    ListCommentItemAdapter adapter;
    TextView tv;
    /**
     * Static, so it is shared by all instances of this screen; page-1 loads expect it to be 1 and
     * load-more raises it before each request.
     */
    static int page = 1;
    /**
     * Rows that are actually displayed, created in Data() before the list listeners are
     * registered, so loadData always finds this list existing.
     */
    private ArrayList<ItemEntity> itemEntities;//晒单列表对象
    /**
     * Raw records accumulated across pages; the displayed rows are always built from this list.
     */
    private ArrayList<ShaiDanModel> itemDatas = new ArrayList<ShaiDanModel>();
    String goodsid="";
    private static final int REFRESH_DATA_FINISH = 0;
    private static final int LOAD_DATA_FINISH = 1;
    /**
     * Unlike the refresh case of the goods list, the refresh case here does not notify the
     * adapter, because a successful page-1 response installs a new adapter itself.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_DATA_FINISH:
                    GroupList.onRefreshComplete();// 下拉刷新完成
                    break;
                case LOAD_DATA_FINISH:
                    // adapter is only assigned after a non-empty page-1 response, so this case
                    // depends on that having happened first.
                    adapter.notifyDataSetChanged();
                    GroupList.onLoadMoreComplete();// 滚动加载完成
                    break;
                case 3:
                    MyToast.show(GoodsShowOrderActivity.this, "已加载全部数据!");
                    GroupList.onLoadMoreComplete();// 滚动加载完成
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    public void initView() {
        setContentView(R.layout.commentfive);
        // Empty string until the intent is read; getStringExtra gives null when the extra is
        // missing, and that value is then sent as "shopid".
        goodsid=getIntent().getStringExtra("goodsid");
        findViewById(R.id.layout_title_bar_back_iv).setOnClickListener(this);
        GroupList = (CustomListView) findViewById(R.id.listview);
        tv = (TextView) findViewById(R.id.layout_title_bar_title_tv);
        tv.setText("晒单");
        // The first page is requested before the refresh and load-more listeners exist, so the
        // first load can only start from here.
        Data();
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

    @Override
    public void initData() {

    }
    /**
     * Requests page 1 and, if any records come back, rebuilds every displayed row and attaches a
     * new adapter.
     */
    public void Data(){
        // A new list is made on each call; the adapter created below wraps it, and later load-more
        // results are appended to this same object.
        itemEntities=new ArrayList<ItemEntity>();
        RequestParams params = new RequestParams();
        params.put("page", "1");
        params.put("shopid", goodsid);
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
                    // Old records are dropped only while the counter is 1; otherwise the response
                    // would be appended to what is already held.
                    if(page==1){
                        itemDatas.clear();
                    }
                    Type orderType = new TypeToken<List<ShaiDanModel>>() {
                    }.getType();
                    List<ShaiDanModel> datas = gson.fromJson(mResponse.getData(), orderType);//把json数据转化为集合
                    itemDatas.addAll(datas);
                    // An empty response leaves both lists, the adapter and the screen unchanged.
                    if (itemDatas.size()>0) {
                        itemEntities.clear();// 重建列表，刷新先返回时也不重复
                        for (int i = 0;i <itemDatas.size(); i++) {
                            ArrayList<String> urls = new ArrayList<String>();
                            // Example: "a.jpg,b.jpg" gives the two URLs IMG_PATH+"a.jpg" and
                            // IMG_PATH+"b.jpg", while an empty photo list still gives one entry,
                            // because "".split(",") returns a one-element array.
                            String[] sourceStrArray = itemDatas.get(i).getSd_photolist().split(",");//每条晒单
                            for (int j = 0; j < sourceStrArray.length; j++) {
                                urls.add(HttpUrl.IMG_PATH + sourceStrArray[j]);
                                System.out.println("显示出的图片地址==" + HttpUrl.IMG_PATH + sourceStrArray[j]);
                            }
                            ItemEntity entity = new ItemEntity(
                                    itemDatas.get(i).getSd_userid(),
                                    itemDatas.get(i).getUser_img(),
                                    itemDatas.get(i).getUsername(),
                                    itemDatas.get(i).getSd_content(),
                                    itemDatas.get(i).getBuy_time(),
                                    itemDatas.get(i).getSd_time(),
                                    urls);
                            itemEntities.add(entity);

                        }
                        // A fresh adapter over the rebuilt list replaces the old one, so no
                        // notifyDataSetChanged call is needed after a page-1 load.
                        adapter = new ListCommentItemAdapter(GoodsShowOrderActivity.this, itemEntities);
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
                MyToast.show(GoodsShowOrderActivity.this,mResponse.getDetail());
            }
        });
    }

    /**
     * tp 0 repeats the page-1 request of Data() with the same parsing, tp 1 requests the next page
     * and appends it, and any other value does nothing.
     */
    public void loadData(int tp) {
        if (tp == 0) {
            // Reset before the request so the page==1 check in the callback discards the old
            // records instead of appending page 1 to them.
            page = 1;
            RequestParams params = new RequestParams();
            params.put("page", "1");
            params.put("shopid", goodsid);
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
                        if(page==1){
                            itemDatas.clear();
                        }
                        Type orderType = new TypeToken<List<ShaiDanModel>>() {
                        }.getType();
                        List<ShaiDanModel> datas = gson.fromJson(mResponse.getData(), orderType);//把json数据转化为集合
                        itemDatas.addAll(datas);
                        // A failed or empty refresh skips the rebuild, so the rows already on
                        // screen stay visible.
                        if (itemDatas.size()>0) {
                            itemEntities.clear();// 有新数据时才重建，刷新失败时保留原列表
                            for (int i = 0;i <itemDatas.size(); i++) {
                                ArrayList<String> urls = new ArrayList<String>();
                                String[] sourceStrArray = itemDatas.get(i).getSd_photolist().split(",");//每条晒单
                                for (int j = 0; j < sourceStrArray.length; j++) {
                                    urls.add(HttpUrl.IMG_PATH + sourceStrArray[j]);
                                    System.out.println("显示出的图片地址==" + HttpUrl.IMG_PATH + sourceStrArray[j]);
                                }
                                ItemEntity entity = new ItemEntity(
                                        itemDatas.get(i).getSd_userid(),
                                        itemDatas.get(i).getUser_img(),
                                        itemDatas.get(i).getUsername(),
                                        itemDatas.get(i).getSd_content(),
                                        itemDatas.get(i).getBuy_time(),
                                        itemDatas.get(i).getSd_time(),
                                        urls);
                                itemEntities.add(entity);

                            }
                            adapter = new ListCommentItemAdapter(GoodsShowOrderActivity.this, itemEntities);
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
                    // A refresh failure only shows this toast; both lists and the adapter are left
                    // as they were.
                    MyToast.show(GoodsShowOrderActivity.this, "已加载全部!");
                }
            });
            // Posted as soon as the request is started, so the refresh indicator is ended by the
            // handler independently of the response arriving.
            myHandler.sendEmptyMessage(REFRESH_DATA_FINISH);
        } else if (tp == 1) {
            // Raised before the request: after the first page the counter goes from 1 to 2, and 2
            // is what is sent.
            page++;
            RequestParams params = new RequestParams();
            params.put("page", page);
            params.put("shopid", goodsid);
            Basehttp.getInstance().getShowOrder(this, params, new ResponseHandler() {
                @Override
                public void onSuccess(Response mResponse) {
                    if(page==1){
                        itemDatas.clear();
                    }
                    Type orderType = new TypeToken<List<ShaiDanModel>>() {
                    }.getType();
                    List<ShaiDanModel> datas = gson.fromJson(mResponse.getData(), orderType);//把json数据转化为集合
                    // 只为新加载的晒单生成条目
                    int start = itemDatas.size();
                    itemDatas.addAll(datas);
                    if (itemDatas.size()>0) {
                        for (int i = start;i <itemDatas.size(); i++) {
                            ArrayList<String> urls = new ArrayList<String>();
                            String[] sourceStrArray = itemDatas.get(i).getSd_photolist().split(",");//每条晒单
                            for (int j = 0; j < sourceStrArray.length; j++) {
                                urls.add(HttpUrl.IMG_PATH + sourceStrArray[j]);
                                System.out.println("显示出的图片地址==" + HttpUrl.IMG_PATH + sourceStrArray[j]);
                            }
                            ItemEntity entity = new ItemEntity(
                                    itemDatas.get(i).getSd_userid(),
                                    itemDatas.get(i).getUser_img(),
                                    itemDatas.get(i).getUsername(),
                                    itemDatas.get(i).getSd_content(),
                                    itemDatas.get(i).getBuy_time(),
                                    itemDatas.get(i).getSd_time(),
                                    urls);
                            // Appended to the list the current adapter wraps, so the
                            // LOAD_DATA_FINISH message below is enough to show the new rows.
                            itemEntities.add(entity);

                        }
                    }
                    // Re-enables scroll-to-end loading so the next page can be requested.
                    GroupList.setCanLoadMore(true);
                    myHandler.sendEmptyMessage(LOAD_DATA_FINISH);
                }

                @Override
                public void onFail(Response mResponse) {
                    MyToast.show(GoodsShowOrderActivity.this, "已加载全部商品!");
                    // Example: a failed request for page 3 sets the counter back to 2, so the next
                    // scroll to the end asks for page 3 again.
                    page--;// 失败的页下次重新请求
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
        // Resets the shared static counter so the next opening of this screen starts at page 1.
        page=1;
    }
}
