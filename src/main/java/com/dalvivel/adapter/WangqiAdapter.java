/*
 * Lists past draws, one row per GoodsDetailModel. Each row shows the winner name, IP, winning
 * code, participation count, draw number with its reveal time, and an image. Like the order
 * adapter, it inflates a fresh row on every call and loads images through a shared static
 * ImageLoader with options from Utils. A toast appears when an image load fails.
 */
package com.dalvivel.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.dalvivel.cn.R;
import com.dalvivel.model.GoodsDetailModel;
import com.dalvivel.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class WangqiAdapter extends BaseAdapter{
	String dataArray[];
	private LayoutInflater mInflater = null;// 布局装载器对象
	public static ImageLoader imageLoader = ImageLoader.getInstance();
	public static DisplayImageOptions options = Utils.options;
	/**
	 * The caller's list itself; the adapter neither copies nor changes it.
	 */
	ArrayList<GoodsDetailModel> Datas ;
	private Context activity;
	public WangqiAdapter(Context context, ArrayList<GoodsDetailModel> zhuanquDatas) {
		activity=context;
		Datas=zhuanquDatas;
		mInflater = LayoutInflater.from(context);//加载布局
	}
	
	@Override
	public int getCount() {
		return Datas.size();
	}

	@Override
	public Object getItem(int position) {
		return Datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view=mInflater.inflate(R.layout.wangqiitem, null);
		GoodsDetailModel data=Datas.get(position);
		ImageView img=(ImageView)view.findViewById(R.id.zjimg);//缩略图图片
		TextView winner=(TextView)view.findViewById(R.id.title);//获奖者
		TextView ip=(TextView)view.findViewById(R.id.ip);//ip地址
		TextView luckhaoma=(TextView)view.findViewById(R.id.luckhaoma);//中奖号码
		TextView cishu=(TextView)view.findViewById(R.id.cishu);//参与次数
		TextView qishu=(TextView)view.findViewById(R.id.qishu);//期号
		winner.setText("获奖者："+data.getUsername());
		ip.setText("IP地址："+data.getIp());
		luckhaoma.setText("中奖号码："+data.getQ_user_code());
		cishu.setText("参与次数："+data.getGonumber()+"次数");
		System.out.println("或得到的username==="+data.getUsername());
		// A new formatter for each row, using the device's default time zone for the reveal time.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//显示年月日时分秒
        double dat=Double.valueOf(data.getQ_end_time())*1000;//时间值从后台拿到的时间值少了三位，所以得乘以1000才能转化为时间格式。
		// The product is cast to long, dropping any fraction; for example, q_end_time "1500000000"
		// gives 1500000000000 ms. A value Double.valueOf cannot parse throws, and the row is not
		// built.
		String dateStr = sdf.format(new Date((long) (dat)));
		qishu.setText("期号："+data.getQishu()+"(揭晓时间："+dateStr+")");
		// Loads getImg(), whereas the order adapter loads getThumb().
		imageLoader.displayImage(data.getImg(), img,	options, new SimpleImageLoadingListener() {//显示图片
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}
			@Override
			public void onLoadingFailed(String imageUri, View view,FailReason failReason) {//显示失败时，显示的提示
				// Each known failure type picks its own message for the toast, which uses the
				// context given to the constructor.
				String message=null;
				FailReason.FailType failType = failReason.getType();
				switch (failType) {
				case DECODING_ERROR:
					message = "图片无法显示";
					break;
				case IO_ERROR:
					message = "下载错误";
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
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {// 表示加載完畢
			}
		});
		return view;
	}

}
