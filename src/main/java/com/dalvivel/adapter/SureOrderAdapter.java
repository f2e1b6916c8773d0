/*
 * Shows each GoodsDetailModel of an order as a row with its title, its buy count followed by a
 * unit suffix, and its thumbnail. Each getView call inflates a new row without reusing
 * convertView. Images load through a class-wide ImageLoader with the options taken from Utils.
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

import java.util.ArrayList;

public class SureOrderAdapter extends BaseAdapter {
	String dataArray[];
	private LayoutInflater mInflater = null;// 布局装载器对象
	/**
	 * Static, so every instance of this adapter shares one loader and one options object.
	 */
	public static ImageLoader imageLoader = ImageLoader.getInstance();
	public static DisplayImageOptions options = Utils.options;
	/**
	 * Held by reference, not copied. getCount and getView read it directly, so it must be non-null
	 * before the list asks for rows.
	 */
	private ArrayList<GoodsDetailModel> itemBeans ;
	private Context activity;
	public SureOrderAdapter(Context context, ArrayList<GoodsDetailModel> data) {
		activity=context;
		itemBeans=data;
		mInflater = LayoutInflater.from(context);

	}
	@Override
	public int getCount() {
		return itemBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return itemBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = mInflater.inflate(R.layout.sureorederitem,null);
		GoodsDetailModel md = itemBeans.get(position);
		//获得控件的引用
		ImageView im = (ImageView) view.findViewById(R.id.fqimg);
		TextView name = (TextView) view.findViewById(R.id.fqname);
		TextView renci = (TextView) view.findViewById(R.id.renci);
		name.setText(md.getTitle());
		renci.setText(md.getBuyNum() + "人次");
		imageLoader.displayImage(md.getThumb(), im,	options, new SimpleImageLoadingListener() {//显示图片

			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}
			@Override
			public void onLoadingFailed(String imageUri, View view,FailReason failReason) {//显示失败时，显示的提示
				// Maps the loader's failure type to a short message, shown as a toast with the
				// constructor's context. The empty start and complete callbacks leave the image
				// view as the loader sets it.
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
