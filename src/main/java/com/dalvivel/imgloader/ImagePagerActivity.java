/*
 * Shows the image URLs from the launching intent in a swipeable pager, one full-screen ImageView
 * per page, loaded through the shared ImageLoader with Utils.options. The adapter and the page
 * listener both read the same final urls list, so its size is the page count and the indicator's
 * total. The intent's index picks the first page, and the indicator is written once for it and
 * again on each page change, as a one-based position over the count.
 */
package com.dalvivel.imgloader;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivel.cn.R;
import com.dalvivel.util.Utils;
import com.dalvivel.view.HackyViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/** Pictures full screen (extras image_urls, image_index), paged, with "n/total"; a tap closes it. */
public class ImagePagerActivity extends Activity {

	/**
	 * Assigned in onCreate before any page change can reach showIndicator.
	 */
	private TextView indicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_pager);
		final ArrayList<String> urls = getIntent().getStringArrayListExtra("image_urls");
		HackyViewPager pager = (HackyViewPager) findViewById(R.id.pager);
		indicator = (TextView) findViewById(R.id.indicator);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return urls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page's key object is the ImageView itself, as instantiateItem returns it,
				// so an identity check is enough.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Inflated with attachToRoot false so the explicit addView below attaches it once;
				// destroyItem removes that same view.
				ImageView image = (ImageView) getLayoutInflater().inflate(R.layout.image_detail_fragment, container, false);
				ImageLoader.getInstance().displayImage(urls.get(position), image, Utils.options);
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndicator(position, urls.size());
			}
		});
		// Falls back to the first page when the extra is absent.
		int index = getIntent().getIntExtra("image_index", 0);
		pager.setCurrentItem(index);
		// Called directly as well as from the listener, so the starting page gets its text; index
		// 2 with 5 URLs shows 3/5.
		showIndicator(index, urls.size());
	}

	private void showIndicator(int position, int count) {
		// Turns the zero-based position into a one-based one: position 0 of 4 shows 1/4.
		indicator.setText((position + 1) + "/" + count);
	}
}
