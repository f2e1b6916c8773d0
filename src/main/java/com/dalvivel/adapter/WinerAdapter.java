/*
 * Binds a list of ZhongJiangModel records to rows of R.layout.winnerlistitem. Each row shows the
 * record's name, value, period, draw time, winning number and shipping info. It also has an action
 * button whose label and click behaviour depend on the record's step value, "1" to "5". Clicking
 * the button opens another activity for step 1 (address choice) or step 4 (comment entry), or, for
 * step 3, posts a receipt confirmation and on success moves that record to step 4 and refreshes
 * the list. Clicking the R.id.winner area opens the goods detail screen for the record's shop id.
 * Images load through a shared static ImageLoader, with a toast on failure.
 */
package com.dalvivel.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.dalvivel.activity.ChooseAddresActivity;
import com.dalvivel.activity.CommentActivity;
import com.dalvivel.activity.GoodDetailActivity;
import com.dalvivel.cn.R;
import com.dalvivel.model.ZhongJiangModel;
import com.dalvivel.net.Basehttp;
import com.dalvivel.net.Constants;
import com.dalvivel.net.MyToast;
import com.dalvivel.net.Response;
import com.dalvivel.net.ResponseHandler;
import com.dalvivel.util.MySharedPreferences;
import com.dalvivel.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 中奖记录列表
 */
public class WinerAdapter extends BaseAdapter {

    /**
     * Backing list held by reference from the constructor; getCount, getItem and getView all read
     * it, and a confirmed receipt changes an element of it in place.
     */
    ArrayList<ZhongJiangModel> Datas;
    String[] dataArray;
    private LayoutInflater mInflater = null;
    private Context activity;

    public WinerAdapter(Context context, ArrayList<ZhongJiangModel> zhuanquDatas)
    {
        this.activity = context;
        this.Datas = zhuanquDatas;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.Datas.size();
    }

    @Override
    public Object getItem(int position) {
        return Datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so an id follows the slot rather than the record if the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so each row gets its own
        // views and click listeners bound to this position's model.
        View itemView = mInflater.inflate(R.layout.winnerlistitem, null);
        final ZhongJiangModel model = Datas.get(position);
        ImageView img = (ImageView) itemView.findViewById(R.id.zjimg);
        TextView goodname = (TextView) itemView.findViewById(R.id.title);
        TextView jiazhi = (TextView) itemView.findViewById(R.id.money);
        TextView qihao = (TextView) itemView.findViewById(R.id.qihao);
        TextView dingdan = (TextView) itemView.findViewById(R.id.dingdan);
        TextView time = (TextView) itemView.findViewById(R.id.time);
        TextView xingyunhao = (TextView) itemView.findViewById(R.id.zhongjianghaoma);
        TextView status = (TextView) itemView.findViewById(R.id.zt);
        final TextView tijiao = (TextView) itemView.findViewById(R.id.submit_now);
        goodname.setText(model.getShopname());
        jiazhi.setText("价值¥："+model.getMoney());
        qihao.setText("期号："+model.getShopqishu());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // q_end_time is a string of epoch seconds, possibly fractional: it is parsed as a double,
        // scaled to milliseconds and truncated, so "1500000000.5" becomes 1500000000500 ms, then
        // formatted in the default time zone. A non-numeric value throws NumberFormatException.
        String date = sdf.format(new Date((long)(Double.valueOf(model.getQ_end_time())*1000)));
        time.setText("揭晓时间："+date);

        xingyunhao.setText("中奖号码："+model.getHuode());
        // A null company code is shown as not yet shipped; otherwise the carrier name and tracking
        // code are joined with no separator.
        if(model.getCompany_code()==null){
            dingdan.setText("订单号：待发货");
        }else{
            dingdan.setText("订单号："+model.getCompany()+model.getCompany_code());
        }

        // These are separate ifs rather than else-if, but the step values are distinct, so at most
        // one applies. Steps 2 and 5 are greyed out, and any other value keeps the layout's
        // default label.
        if(model.getBuzhou().equals("1")){
            tijiao.setText("确认地址");
        }if(model.getBuzhou().equals("2")){
            tijiao.setText("待发货");
            tijiao.setBackgroundColor(Color.GRAY);
        }if(model.getBuzhou().equals("3")){
            tijiao.setText("确认收货");

        }if(model.getBuzhou().equals("4")){
            tijiao.setText("去晒单");

        }if(model.getBuzhou().equals("5")){
            tijiao.setText("已晒单");
            tijiao.setBackgroundColor(Color.GRAY);
        }
        // options comes from Utils.options; the listener only acts on failure.
        imageLoader.displayImage(model.getThumb(), img, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }
            @Override
            public void onLoadingFailed(String imageUri, View view,
                                        FailReason failReason) {
                String message = null;
                // Maps each FailReason type to a message; a type outside these five would leave
                // message null before the toast.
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
                Toast.makeText(activity,message, Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onLoadingComplete(String imageUri, View view,
                                          Bitmap loadedImage) {
            }
        });
        // The step is re-read at click time, so after a successful receipt confirmation the
        // rebuilt row behaves as step 4.
        itemView.findViewById(R.id.submit_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
               if(model.getBuzhou().equals("1")){
                   tijiao.setText("确认地址");
                   Intent intent = new Intent(activity, ChooseAddresActivity.class);
                   intent.putExtra("goodsid", model.getId());
                   activity.startActivity(intent);
               }
               if(model.getBuzhou().equals("2")){
                   tijiao.setText("待发货");
               }
              if(model.getBuzhou().equals("3")){
                  tijiao.setText("确认收货");
                  // Step 3 posts the record id, the logged-in uid from MySharedPreferences and the
                  // tracking code to postsureorder; the step is not changed until the server
                  // answers.
                  RequestParams params = new RequestParams();
                  params.put("id", model.getId());
                  params.put("uid", MySharedPreferences.getInstance(activity).getLoginUid());
                  params.put("company_code", model.getCompany_code());
                  Basehttp.getInstance().postsureorder(activity,params, new ResponseHandler() {
                      @Override
                      public void onResult(String str) {
                          // Raw response text only goes to Constants.showTag; success and failure
                          // are handled in the callbacks below.
                          Constants.showTag(str);
                      }

                      @Override
                      public void onSuccess(Response resp) {
                          MyToast.show(activity, resp.getDetail());
                          // The position captured when the row was built is used, so this assumes
                          // the list has not been reordered since then.
                          Datas.get(position).setBuzhou("4");
                          // Refreshing rebuilds the visible rows, so this one is re-inflated with
                          // the step 4 label and click behaviour.
                          notifyDataSetChanged();
                      }

                      @Override
                      public void onFail(Response resp) {
                          MyToast.show(activity, resp.getDetail());
                      }
                  });


              }
              if(model.getBuzhou().equals("4")){
                  tijiao.setText("去晒单");
                  // Step 4 passes the comment screen the shop name, shop id, period and sid of the
                  // won item.
                  Intent intent = new Intent(activity, CommentActivity.class);
                  intent.putExtra("title",model.getShopname());
                  intent.putExtra("shopid",model.getShopid());
                  intent.putExtra("qishu",model.getShopqishu());
                  intent.putExtra("sid",model.getSid());
                  System.out.println("========"+model.getShopname());
                  activity.startActivity(intent);

              }
              // Steps 2 and 5 take no action beyond repeating the label, and for 5 the colour,
              // already set when the row was built.
              if(model.getBuzhou().equals("5")){
                  tijiao.setText("已晒单");
                  tijiao.setBackgroundColor(Color.GRAY);
              }
            }
        });
        // The detail screen gets the shop id here, while the address screen in step 1 gets the
        // record id under the same "goodsid" key.
        itemView.findViewById(R.id.winner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(activity, GoodDetailActivity.class);
				intent.putExtra("goodsid", model.getShopid());
				activity.startActivity(intent);
            }
        });

        return itemView;
    }

    /**
     * Shared by all instances; ImageLoader.getInstance returns the library singleton, which must
     * be initialised with a configuration before displayImage is called.
     */
    public static ImageLoader imageLoader = ImageLoader.getInstance();
    public static DisplayImageOptions options = Utils.options;


}
