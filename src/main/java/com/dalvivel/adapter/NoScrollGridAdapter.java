/*
 * Shows a grid of images from a list of URLs, inflating a new item_gridview cell for every
 * position and loading its image through the static ImageLoader with Utils.options. A failed load
 * shows a toast whose text depends on the failure type; the start and finish callbacks do nothing.
 */
package com.dalvivel.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.dalvivel.cn.R;
import com.dalvivel.util.Utils;

import java.util.ArrayList;

public class NoScrollGridAdapter extends BaseAdapter{
	
    /**
     * May be null, in which case the grid reports no cells.
     */
    private ArrayList<String> imageUrls;
    private Context ctx;
    
    /**
     * Static, so all instances share one loader and one set of display options.
     */
    public static ImageLoader imageLoader=ImageLoader.getInstance();
    public static DisplayImageOptions options=Utils.options;
	public NoScrollGridAdapter(Context ctx, ArrayList<String> urls) {
	this.ctx=ctx;
	this.imageUrls=urls;
	}
	@Override
	public int getCount() {
		return imageUrls == null ? 0 : imageUrls.size();
	}
	@Override
	public Object getItem(int position) {
		return imageUrls.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// No view is recycled; each call builds a new cell.
		View view = View.inflate(ctx, R.layout.item_gridview, null);
		ImageView imageView=(ImageView) view.findViewById(R.id.iv_image);
		// The URL is passed as given, so its scheme decides where the loader reads the image from.
		imageLoader.displayImage(imageUrls.get(position), imageView, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                String message = null;
                // Maps the failure type to a short message; the toast uses ctx, the context given
                // to the constructor.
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
                Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            }
        });
		return view;
	}

}
