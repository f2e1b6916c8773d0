/*
 * Lists purchase records, each row showing a product's name, value, period number, participation
 * count, draw time, winning number, bought numbers and a thumbnail. getView inflates a fresh row
 * for each position and fills it from one GouMaiJiLuModel; a missing draw time or winning number
 * shows a waiting text. Taps on the numbers open ShowHaoMaActivity, or a toast when there are
 * none, and a tap on the header opens GoodDetailActivity. Thumbnails load through the static
 * ImageLoader with Utils.options, and a failed load shows a toast naming the failure type.
 */
package com.dalvivel.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.dalvivel.activity.GoodDetailActivity;
import com.dalvivel.activity.ShowHaoMaActivity;
import com.dalvivel.cn.R;
import com.dalvivel.model.GouMaiJiLuModel;
import com.dalvivel.net.MyToast;
import com.dalvivel.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MyGouMaiJiLuAdapter extends BaseAdapter {
	private LayoutInflater mInflater = null;
	/**
	 * The caller's list itself, so changes to it show after notifyDataSetChanged.
	 */
	ArrayList<GouMaiJiLuModel> Datas;
	String[] dataArray;
	/**
	 * Static, so every instance shares this loader and these display options.
	 */
	public static ImageLoader imageLoader = ImageLoader.getInstance();
	public static DisplayImageOptions options = Utils.options;
	private Context activity;

	public MyGouMaiJiLuAdapter(Context context,
			ArrayList<GouMaiJiLuModel> zhuanquDatas) {
		this.activity = context;
		Datas = zhuanquDatas;
		mInflater = LayoutInflater.from(context);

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
		// convertView is ignored, so no row is reused and each call pays for a full inflate and
		// view lookups.
		View view = mInflater.inflate(R.layout.mygoumaiitem, null);
		final GouMaiJiLuModel model = Datas.get(position);
		ImageView img = (ImageView) view.findViewById(R.id.fqimg);
		TextView goodname = (TextView) view.findViewById(R.id.goodname);
		TextView jiazhi = (TextView) view.findViewById(R.id.price);
		TextView qihao = (TextView) view.findViewById(R.id.qihao);
		TextView cishu = (TextView) view.findViewById(R.id.canyu);
		TextView time = (TextView) view.findViewById(R.id.time);
		TextView xingyunhao = (TextView) view.findViewById(R.id.xingyunhao);
		TextView number = (TextView) view.findViewById(R.id.number);

		goodname.setText(model.getShopname());
		jiazhi.setText("价值¥："+model.getMoney());
		qihao.setText("期号："+model.getShopqishu());
		cishu.setText("参与" + model.getGonumber() + "人次");
		
		if (model.getQ_end_time() == null) {
			time.setText("揭晓时间：等待揭晓");
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// The end time is a string of seconds, possibly fractional, turned into milliseconds
			// for Date; for example "1.5" becomes 1500.
			String date = sdf.format(new Date((long) (Double
					.valueOf(model.getQ_end_time()) * 1000)));
			time.setText("揭晓时间：" + date);
		}
		if (model.getQ_user_code() == null) {
			xingyunhao.setText("中奖号码：等待揭晓");
		} else {
			xingyunhao.setText("中奖号码：" + model.getQ_user_code());
		}
		// The number text and the toosthaoma view carry the same handler: a null goucode gives a
		// toast, otherwise the codes go to ShowHaoMaActivity under the extra "haoma".
		view.findViewById(R.id.number).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (model.getGoucode() == null) {
							MyToast.show(activity, "暂无相应号码！");
						} else {
							Intent intent = new Intent(activity,
									ShowHaoMaActivity.class);
							intent.putExtra("haoma", model.getGoucode());
							activity.startActivity(intent);
						}
					}
				});
		view.findViewById(R.id.toosthaoma).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (model.getGoucode() == null) {
							MyToast.show(activity, "暂无相应号码！");
						} else {
							Intent intent = new Intent(activity,
									ShowHaoMaActivity.class);
							intent.putExtra("haoma", model.getGoucode());
							activity.startActivity(intent);
						}
					}
				});
		// A null goucode leaves this text empty.
		number.setText(model.getGoucode());
		// The thumbnail URL goes straight to the loader; caching and display follow Utils.options.
		imageLoader.displayImage(model.getThumb(), img, options,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						String message = null;
						// Each of the five handled failure types gets its own message for the
						// toast.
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
						Toast.makeText(activity, message, Toast.LENGTH_SHORT)
								.show();

					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {

					}
				});
		view.findViewById(R.id.headtitle).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent intent = new Intent(activity,
								GoodDetailActivity.class);
						// The product detail screen receives the shop id under "goodsid".
						intent.putExtra("goodsid", model.getShopid());
						activity.startActivity(intent);
					}
				});

		return view;
	}

}
