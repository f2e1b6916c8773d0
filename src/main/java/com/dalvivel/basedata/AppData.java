/*
 * Keeps the running Application in a static field set in onCreate and creates one Volley
 * RequestQueue lazily on first use. It also wraps Universal Image Loader calls with the shared
 * Utils.options, adding a circular variant.
 */
package com.dalvivel.basedata;

import android.app.Application;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.dalvivel.util.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * The Application: one Volley queue for the base classes' requests and the image loading
 * they share.
 */
public class AppData extends Application {

	private static AppData instance;
	private RequestQueue mRequestQueue;

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance returns null until this line has run. The system creates the Application
		// before any activity, so screens can rely on it.
		instance = this;
	}

	public static AppData getInstance() {
		return instance;
	}

	public RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			// The queue is built from the application context, so it holds no Activity.
			mRequestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		return mRequestQueue;
	}

	public <T> void addToRequestQueue(Request<T> req, String tag) {
		// A null or empty tag becomes VolleyTag, so cancelPendingRequests with VolleyTag cancels
		// every request that was added without a tag.
		req.setTag(TextUtils.isEmpty(tag) ? "VolleyTag" : tag);
		getRequestQueue().add(req);
	}

	public void cancelPendingRequests(String tag) {
		// Nothing can be queued before the queue exists, so skipping here avoids creating one only
		// to cancel.
		if (mRequestQueue != null) {
			mRequestQueue.cancelAll(tag);
		}
	}

	public void loadImage(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView, Utils.options);
	}

	public void loadCircleImage(String url, ImageView imageView) {
		// Copies the shared options and swaps only the displayer. A corner radius of half of
		// Integer.MAX_VALUE is larger than any view, so the image is drawn fully rounded.
		DisplayImageOptions circle = new DisplayImageOptions.Builder().cloneFrom(Utils.options)
				.displayer(new RoundedBitmapDisplayer(Integer.MAX_VALUE / 2)).build();
		ImageLoader.getInstance().displayImage(url, imageView, circle);
	}
}
