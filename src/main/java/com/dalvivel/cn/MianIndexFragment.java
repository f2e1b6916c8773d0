/*
 * Drives a home screen that loads an ad banner, a scrolling list of winner notices, a zone grid
 * and a paged goods grid with popular and newest tabs. onCreateView reads the tab colours, then
 * initview finds the views and wires listeners, then getAdList sends the requests whose callbacks
 * fill those views, so the views must exist first. The tab clicks, the pull-to-refresh handlers
 * and getRenqi/getZuixin share itemDatas, the adapter, the type flag and the static page counter.
 * Pulling down reloads page 1 of the current tab, pulling up asks for the next page and appends
 * it, and a failed page steps the counter back.
 */
package com.dalvivel.cn;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.RequestParams;
import com.dalvivel.activity.CustomerActivity;
import com.dalvivel.activity.GoodDetailActivity;
import com.dalvivel.activity.GoodlistActivity;
import com.dalvivel.activity.SearchGoodActivity;
import com.dalvivel.activity.ShowOrderActivity;
import com.dalvivel.adapter.FenquAdapter;
import com.dalvivel.adapter.ZuixinRenqiAdapter;
import com.dalvivel.basedata.BaseFragment;
import com.dalvivel.model.BannerModel;
import com.dalvivel.model.GoodsDetailModel;
import com.dalvivel.model.RenqiModel;
import com.dalvivel.model.ShopInfo;
import com.dalvivel.model.ViewPagerItemBean;
import com.dalvivel.model.ZhuanQuMdodel;
import com.dalvivel.net.Basehttp;
import com.dalvivel.net.Constants;
import com.dalvivel.net.MyToast;
import com.dalvivel.net.Response;
import com.dalvivel.net.ResponseHandler;
import com.dalvivel.util.AutoScrollTextView;
import com.dalvivel.util.CustomLimitsView;
import com.dalvivel.util.CustomListView;
import com.dalvivel.util.MyGridView;
import com.dalvivel.util.PullToRefreshView;
import com.dalvivel.util.ViewUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MianIndexFragment extends BaseFragment implements View.OnClickListener {
    View messageLayout;
    CustomListView listview;

    TextView msg;
    String dpmsg = "";
    AutoScrollTextView winuser;
    private TextView tv;
    private static final int pageSize = 2;
    Timer executeSchedule;


    private int selectedColor;
    private int unSelectedColor;
    PullToRefreshView mPullToRefreshView;
    private int mTextsPosition = 0;
    /**
     * Tab index the cursor currently sits under, 0 for popular and 1 for newest; tab clicks
     * animate from it and then update it.
     */
    private int currIndex = 0;
    /**
     * Left margin that centres the cursor bitmap within a half-screen tab, set in InitImageView.
     */
    private int offset = 0;


    /**
     * Winner notices in the same order as titleList, so a clicked ticker position indexes straight
     * into this list.
     */
    private ArrayList<GoodsDetailModel> Datas = new ArrayList<GoodsDetailModel>();

    private ArrayList<ViewPagerItemBean> itemBeans = new ArrayList<ViewPagerItemBean>();

    /**
     * Items of the goods grid for whichever tab is active; page 1 replaces its contents and later
     * pages append.
     */
    private ArrayList<RenqiModel> itemDatas = new ArrayList<RenqiModel>();

    private ArrayList<ZhuanQuMdodel> zhuanquDatas = new ArrayList<ZhuanQuMdodel>();

    private List<BannerModel> mData = null;

    private PullToRefreshScrollView puRefreshScrollView;

    MyGridView gridview, zqgridview;

    TextView zuixin, renqi;

    private CustomLimitsView customLimitsView;
    private ArrayList<ShopInfo> mShopList;
    /**
     * Grid adapter over itemDatas; it stays null until a goods response sets it, and getRenqi and
     * getZuixin check it to decide between creating and notifying.
     */
    ZuixinRenqiAdapter adapter;
    private ImageView imageView;
    private TextView renqiTab, zuixinTab;

    /**
     * Width in pixels of the tab cursor bitmap.
     */
    private int bmpW;

    /**
     * Static, so the page number is shared by every instance and outlives the fragment's view.
     * A new view, pull-down and tab clicks reset it to 1, and pull-up increments it before the
     * request is sent.
     */
    static int page = 1;

    /**
     * Selects which request the pull handlers send: 1 calls getRenqi, 2 calls getZuixin; only the
     * tab clicks change it.
     */
    int type = 1;//1人气 2最新

    /**
     * Ticker lines built from Datas, one per entry.
     */
    private ArrayList<String> titleList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        messageLayout = inflater.inflate(
                R.layout.fragmentones, container, false);
        // The colours are read here because initview applies them to the tab labels.
        selectedColor = getResources().getColor(R.color.tab_title_pressed_color);
        unSelectedColor = getResources().getColor(R.color.tab_title_normal_color);


        // Order matters: getAdList's callbacks and the tab handlers use views that initview looks
        // up.
        initview();
        getAdList();
        initData();

        return messageLayout;
    }


    public void initview() {

        customLimitsView = (CustomLimitsView) messageLayout.findViewById(R.id.common_viewpager_layer);
        puRefreshScrollView = (PullToRefreshScrollView) messageLayout.findViewById(R.id.fragment_home_pullScroll);
        // BOTH enables pull-down and pull-up, which map to the two handlers below.
        puRefreshScrollView
                .setMode(PullToRefreshBase.Mode.BOTH);

        puRefreshScrollView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                        // Pull-down always restarts at the first page, so the success callback
                        // clears itemDatas instead of appending.
                        page = 1;
                        if (type == 1) {
                            getRenqi();

                        }
                        if (type == 2) {
                            System.out.println("触发了1111111");
                            getZuixin();
                        }

                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                        // Incremented before the request is sent; if it fails, onFail steps it
                        // back. Example: on page 2 a pull-up requests page 3, and a failure
                        // returns page to 2.
                        page++;
                        if (type == 1) {
                            getRenqi();

                        }
                        if (type == 2) {
                            getZuixin();
                        }


                    }
                });
        gridview = (MyGridView) messageLayout.findViewById(R.id.gridview);

        zqgridview = (MyGridView) messageLayout.findViewById(R.id.zqgridview);
        winuser = (AutoScrollTextView) messageLayout.findViewById(R.id.winderwz);
        renqiTab = (TextView) messageLayout.findViewById(R.id.tab_1);
        zuixinTab = (TextView) messageLayout.findViewById(R.id.tab_2);
        messageLayout.findViewById(R.id.My_checkin).setOnClickListener(this);
        messageLayout.findViewById(R.id.My_comment).setOnClickListener(this);
        messageLayout.findViewById(R.id.kefu).setOnClickListener(this);
        renqiTab.setTextColor(selectedColor);
        zuixinTab.setTextColor(unSelectedColor);
        renqiTab.setText("人  气");
        zuixinTab.setText("最  新");

        messageLayout.findViewById(R.id.tab_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                renqiTab.setTextColor(selectedColor);
                zuixinTab.setTextColor(unSelectedColor);
                // Distance between the two tab positions: two margins plus the bitmap width, about
                // half the screen. With a 1080-pixel screen and a 200-pixel bitmap, offset is 170
                // and one is 340 + 200 = 540.
                int one = offset * 2 + bmpW;
                int index = 0;

                // Slides the cursor from the current tab to this one; setFillAfter keeps it at the
                // end position after the 300 ms run.
                Animation animation = new TranslateAnimation(one * currIndex, one * index, 0, 0);
                currIndex = index;
                animation.setFillAfter(true);
                animation.setDuration(300);
                imageView.startAnimation(animation);
                // Switching tab resets type and page, so later pulls go to the popular request
                // starting from page 1.
                type = 1;
                page = 1;
                RequestParams params = new RequestParams();
                params.put("page", page);
                Basehttp.getInstance().getRenqi(getActivity(), params, new ResponseHandler() {
                    @Override
                    public void onResult(String returndata) {
                        Constants.showTag(returndata);
                    }

                    @Override
                    public void onSuccess(Response response) {
                        try {
                            // Parsed before the clear, so data that is not a JSON array throws and
                            // leaves the grid unchanged.
                            JSONArray jsonArray = new JSONArray(response.getData());
                            itemDatas.clear();
                            Type orderType = new TypeToken<List<RenqiModel>>() {
                            }.getType();
                            List<RenqiModel> datas = gson.fromJson(response.getData(), orderType);
                            itemDatas.addAll(datas);
                            // Replaces the shared adapter. getRenqi and getZuixin later only
                            // notify whichever adapter was set last.
                            adapter = new ZuixinRenqiAdapter(getActivity(), itemDatas);
                            adapter.notifyDataSetChanged();
                            gridview.setAdapter(adapter);
                            puRefreshScrollView.onRefreshComplete();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

            }
        });

        messageLayout.findViewById(R.id.tab_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zuixinTab.setTextColor(selectedColor);
                renqiTab.setTextColor(unSelectedColor);
                int one = offset * 2 + bmpW;
                int index = 1;

                Animation animation = new TranslateAnimation(one * currIndex, one * index, 0, 0);
                currIndex = index;
                animation.setFillAfter(true);
                animation.setDuration(300);
                imageView.startAnimation(animation);
                // Same steps as the popular tab, but later pulls go to getZuixin, and the newest
                // goods load into the same itemDatas and grid.
                type = 2;
                page = 1;
                RequestParams params = new RequestParams();
                params.put("page", page);
                Basehttp.getInstance().getZuixin(getActivity(), params, new ResponseHandler() {
                    @Override
                    public void onResult(String returndata) {
                        Constants.showTag(returndata);
                    }

                    @Override
                    public void onSuccess(Response response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response.getData());
                            itemDatas.clear();
                            Type orderType = new TypeToken<List<RenqiModel>>() {
                            }.getType();
                            List<RenqiModel> datas = gson.fromJson(response.getData(), orderType);
                            itemDatas.addAll(datas);
                            adapter = new ZuixinRenqiAdapter(getActivity(), itemDatas);
                            adapter.notifyDataSetChanged();
                            gridview.setAdapter(adapter);
                            // Also ends the pull-to-refresh indicator if one is showing.
                            puRefreshScrollView.onRefreshComplete();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        });


        // Sets imageView, bmpW and offset, which the tab click handlers read.
        InitImageView();
        // Sizes the banner to the parent's width and a quarter of the height returned by
        // Constants.getHeigth.
        ViewUtil.ChangeViewLinearLayout(customLimitsView, ViewGroup.LayoutParams.MATCH_PARENT,
                Constants.getHeigth(getActivity()) / 4);
        customLimitsView.setAutoChange(true);

        Drawable drawable = getResources().getDrawable(R.drawable.talkdown);
        Drawable talknodown = getResources().getDrawable(R.drawable.talknodown);
        Drawable jg = getResources().getDrawable(R.drawable.jg);
        /// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        // Sized from talkdown rather than from its own minimum size, so all three drawables get
        // the same bounds.
        talknodown.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        jg.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());

        // This listener and the My_comment and My_checkin listeners below replace the fragment
        // listener set on the same views earlier, since a view keeps only its last click listener.
        messageLayout.findViewById(R.id.kefu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CustomerActivity.class);
                startActivity(intent);
            }
        });

        messageLayout.findViewById(R.id.search_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchGoodActivity.class);
                startActivity(intent);
            }
        });

        messageLayout.findViewById(R.id.My_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ShowOrderActivity.class);
                startActivity(intent);
            }
        });

        messageLayout.findViewById(R.id.My_checkin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GoodlistActivity.class);
                // The goods list receives a fixed category id and display name as string extras.
                intent.putExtra("fenleiid", "32");
                intent.putExtra("name", "十元专区");
                startActivity(intent);
            }
        });

    }

    public void getAdList() {
        // One empty params object serves the ad, notice and zone requests.
        RequestParams params = new RequestParams();
        Basehttp.getInstance().getAdList(getActivity(), params, new ResponseHandler() {
            @Override
            public void onResult(String returndata) {
                Constants.showTag(returndata);
            }

            @Override
            public void onSuccess(Response response) {
                try {
                    // Parsed by hand, reading only img and title from each object; optString
                    // returns a default instead of throwing when a key is missing.
                    JSONArray jsonArray = new JSONArray(response.getData());
                    itemBeans.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        ViewPagerItemBean itemBean = new ViewPagerItemBean();
                        itemBean.setImg(jsonObject.optString("img"));
                        itemBean.setTitle(jsonObject.optString("title"));
                        itemBeans.add(itemBean);
                    }
                    // The banner is rebuilt from the full list on each response.
                    customLimitsView.init(itemBeans);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // The notice request's callback builds the ticker text and its click targets.
        Basehttp.getInstance().getGonggao(getActivity(), params, new ResponseHandler() {
            @Override
            public void onResult(String returndata) {
                Constants.showTag(returndata);
            }

            @Override
            public void onSuccess(Response response) {
                // Datas and titleList are cleared and rebuilt together so their indexes stay
                // aligned.
                Datas.clear();
                titleList.clear();
                Type orderType = new TypeToken<List<GoodsDetailModel>>() {
                }.getType();
                List<GoodsDetailModel> datas = gson.fromJson(response.getData(), orderType);
                Datas.addAll(datas);

                for (int i = 0; i < Datas.size(); i++) {
                    // titleList is cleared with Datas, so each response gives one line per winner.
                    titleList.add("恭喜" + Datas.get(i).getUsername() + "获得" + Datas.get(i).getTitle());
                }

                winuser.setTextList(titleList);
                // A new listener is set on each response; it reads Datas at click time, so it uses
                // the latest notices.
                winuser.setOnItemClickListener(new AutoScrollTextView.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Log.d("", "position : " + position);
                        Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
                        intent.putExtra("goodsid", Datas.get(position).getId());
                        getActivity().startActivity(intent);
                    }
                });

            }
        });

        // The zone response refills zhuanquDatas and gives the second grid a new adapter over it.
        Basehttp.getInstance().getZhuanqu(getActivity(), params, new ResponseHandler() {
            @Override
            public void onResult(String returndata) {
                Constants.showTag(returndata);
            }

            @Override
            public void onSuccess(Response response) {
                zhuanquDatas.clear();
                Type orderType = new TypeToken<List<ZhuanQuMdodel>>() {
                }.getType();
                List<ZhuanQuMdodel> datas = gson.fromJson(response.getData(), orderType);
                zhuanquDatas.addAll(datas);
                zqgridview.setAdapter(new FenquAdapter(getActivity(), zhuanquDatas));
            }
        });

        // A separate params object carries the page for the initial popular-goods load, which a
        // new view starts again at the first page.
        page = 1;
        RequestParams param = new RequestParams();
        param.put("page", page);
        System.out.println("显示page===" + page);
        Basehttp.getInstance().getRenqi(getActivity(), param, new ResponseHandler() {
            @Override
            public void onResult(String returndata) {
                Constants.showTag(returndata);
            }

            @Override
            public void onSuccess(Response response) {
                try {
                    // Cleared before parsing, unlike the paging calls, so data that is not a JSON
                    // array leaves itemDatas empty while the grid keeps its previous adapter.
                    itemDatas.clear();
                    JSONArray jsonArray = new JSONArray(response.getData());
                    Type orderType = new TypeToken<List<RenqiModel>>() {
                    }.getType();
                    List<RenqiModel> datas = gson.fromJson(response.getData(), orderType);
                    itemDatas.addAll(datas);
                    // Creates the adapter that later paging calls notify. A pull answered before
                    // this response has made one already, which this replaces.
                    adapter = new ZuixinRenqiAdapter(getActivity(), itemDatas);
                    gridview.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    private void InitImageView() {
        imageView = (ImageView) messageLayout.findViewById(R.id.cursor);
        // The cursor bitmap is decoded only to read its width.
        bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.tab_selected_bg).getWidth();
        DisplayMetrics dm = new DisplayMetrics();

        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenW = dm.widthPixels;
        // Centres the cursor in the left half of the screen: for a 1080-pixel screen and a
        // 200-pixel bitmap, offset is (540 - 200) / 2 = 170.
        offset = (screenW / 2 - bmpW) / 2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        // Android applies the image matrix only when the ImageView's scale type is MATRIX.
        imageView.setImageMatrix(matrix);
    }

    private void initData() {
        // Fills mShopList with eleven local entries: ten identical ones from the loop and one more
        // after it.
        mShopList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            ShopInfo info = new ShopInfo();
            info.name = "零度BL950A行车记录仪";
            info.time = "1461205830";
            info.price = "30.0";
            info.num = "5";
            mShopList.add(info);
        }

        ShopInfo info = new ShopInfo();
        info.name = "零度BL950A行车记录仪为契机";
        info.time = "1461196658";
        info.price = "50.0";
        info.num = "6";
        mShopList.add(info);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {

        }
    }

    /**
     * Requests the current page of popular goods. Page 1 replaces itemDatas and higher pages
     * append to it, then the grid adapter is created or notified.
     */
    private void getRenqi() {
        System.out.println("page===" + page);
        RequestParams params1 = new RequestParams();
        params1.put("page", page);
        Basehttp.getInstance().getRenqi(getActivity(), params1, new ResponseHandler() {
            @Override
            public void onResult(String returndata) {
                Constants.showTag(returndata);
            }

            @Override
            public void onSuccess(Response response) {
                try {
                    JSONArray jsonArray = new JSONArray(response.getData());
                    // On page 1 the old items are dropped; later pages are appended. Example:
                    // pages 1 and 2 of 10 items each leave 20 items in the grid.
                    if (page == 1) {
                        itemDatas.clear();
                    }

                    Type orderType = new TypeToken<List<RenqiModel>>() {
                    }.getType();
                    List<RenqiModel> datas = gson.fromJson(response.getData(), orderType);
                    itemDatas.addAll(datas);
                    // Notifies the adapter of the first-page load, or sets one when the pull is
                    // answered first.
                    if (adapter == null) {
                        adapter = new ZuixinRenqiAdapter(getActivity(), itemDatas);
                        gridview.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stops the pull-to-refresh indicator once the request finishes.
                puRefreshScrollView.onRefreshComplete();
            }

            @Override
            public void onFail(Response response) {
                super.onFail(response);
                // Any failed page request is reported as "all goods loaded"; a later page steps
                // back, so it is asked for again.
                MyToast.show(getActivity(), "已加载全部商品!");
                // The guard keeps page at 1 or above.
                if (page > 1) {
                    page--;
                }

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The ticker scrolls only while the fragment is resumed; onPause stops it.
        winuser.startAutoScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        winuser.stopAutoScroll();
    }

    /**
     * Newest-goods counterpart of getRenqi. Pulls call it while type is 2, and it shares
     * itemDatas, the adapter and the page counter with getRenqi.
     */
    private void getZuixin() {
        System.out.println("page===" + page);
        RequestParams params1 = new RequestParams();
        params1.put("page", page);
        Basehttp.getInstance().getZuixin(getActivity(), params1, new ResponseHandler() {
            @Override
            public void onResult(String returndata) {
                Constants.showTag(returndata);
            }

            @Override
            public void onSuccess(Response response) {
                try {
                    JSONArray jsonArray = new JSONArray(response.getData());
                    // Same paging rule as getRenqi, but against the newest-goods endpoint.
                    if (page == 1) {
                        itemDatas.clear();
                    }

                    Type orderType = new TypeToken<List<RenqiModel>>() {
                    }.getType();
                    List<RenqiModel> datas = gson.fromJson(response.getData(), orderType);
                    itemDatas.addAll(datas);
                    if (adapter == null) {
                        adapter = new ZuixinRenqiAdapter(getActivity(), itemDatas);
                        gridview.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                puRefreshScrollView.onRefreshComplete();
            }

            @Override
            public void onFail(Response response) {
                super.onFail(response);
                MyToast.show(getActivity(), "已加载全部商品!");
                // Steps back so the next pull-up requests the failed page again; page 1 is never
                // decremented.
                if (page > 1) {
                    page--;
                }
            }
        });
    }


}
