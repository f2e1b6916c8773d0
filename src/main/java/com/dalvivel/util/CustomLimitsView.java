/*
 * Shows a banner of image pages in a ViewPager with one dot indicator per page. init builds a page
 * and a dot for each item, loads each picture through Universal Image Loader, installs an adapter
 * over the prebuilt page list and marks the first dot. The page change listener recolours the dots
 * whenever the page moves, by hand or by timer. setAutoChange starts or stops a runnable that
 * advances one page every four seconds and wraps to the first. Detaching from the window removes
 * that runnable.
 */
package com.dalvivel.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvivel.cn.R;
import com.dalvivel.model.ViewPagerItemBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner: a pager of pictures with a dot for each, the current one in the selected colour
 * (MyView attributes); with auto change on it turns to the next page every few seconds.
 */
public class CustomLimitsView extends FrameLayout {

	private static final long CHANGE_MS = 4000;

	private final ViewPager pager;
	private final LinearLayout points;
	private final int pointSize;
	private final int space;
	private final int selectedColor;
	private final int normalColor;
	private final List<View> pages = new ArrayList<View>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Remembered so init can restart the timer after rebuilding the pages.
	 */
	private boolean autoChange;

	private final Runnable change = new Runnable() {
		@Override
		public void run() {
			// With zero or one page there is nowhere to move, yet the runnable keeps rescheduling,
			// so it starts working once more pages arrive.
			if (pages.size() > 1) {
				// Wraps: with 3 pages, item 2 goes to (2 + 1) % 3 = 0.
				pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.size());
			}
			handler.postDelayed(this, CHANGE_MS);
		}
	};

	public CustomLimitsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyView);
		float density = getResources().getDisplayMetrics().density;
		// Defaults are in dp turned into px: at density 2.0 the dots are 16 px with 12 px between
		// them.
		pointSize = a.getDimensionPixelSize(R.styleable.MyView_point_size, (int) (8 * density));
		space = a.getDimensionPixelSize(R.styleable.MyView_space, (int) (6 * density));
		selectedColor = a.getColor(R.styleable.MyView_point_seleted_color, 0xFFFFFFFF);
		normalColor = a.getColor(R.styleable.MyView_point_normal_color, 0x80FFFFFF);
		a.recycle();
		LayoutInflater.from(context).inflate(R.layout.common_viewpager, this);
		pager = (ViewPager) findViewById(R.id.common_viewpager_content);
		points = (LinearLayout) findViewById(R.id.common_viewpager_point);
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showPoints(position);
			}
		});
	}

	public void setAutoChange(boolean autoChange) {
		this.autoChange = autoChange;
		// Removing first leaves at most one pending runnable and restarts the four-second wait.
		handler.removeCallbacks(change);
		if (autoChange) {
			handler.postDelayed(change, CHANGE_MS);
		}
	}

	public int getCurrentItem() {
		return pager.getCurrentItem();
	}

	/** Shows these pages, from the first. */
	public void init(ArrayList<ViewPagerItemBean> items) {
		// Dropping the old pages and dots keeps both lists the same length and aligned by index.
		pages.clear();
		points.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (ViewPagerItemBean item : items) {
			View page = inflater.inflate(R.layout.common_viewpager_tag, pager, false);
			ImageLoader.getInstance().displayImage(item.getImg(), (ImageView) page.findViewById(R.id.image), Utils.options);
			page.setContentDescription(item.getTitle());
			pages.add(page);
			View point = new View(getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pointSize, pointSize);
			// Half the space on each side of every dot gives the full space between neighbours.
			params.leftMargin = space / 2;
			params.rightMargin = space / 2;
			points.addView(point, params);
		}
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// The page views themselves act as the adapter's keys, matching what
				// instantiateItem returns.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Pages are built once in init and reused; destroyItem takes them out of the
				// container so they can be added again later.
				container.addView(pages.get(position));
				return pages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// A new adapter begins at page 0, so the dots are set to match it.
		showPoints(0);
		// Restarts the timer with the stored setting, so the first change comes a full period
		// after the rebuild.
		setAutoChange(autoChange);
	}

	private void showPoints(int current) {
		for (int i = 0; i < points.getChildCount(); i++) {
			// Each dot gets its own oval drawable in the selected or the normal colour.
			GradientDrawable dot = new GradientDrawable();
			dot.setShape(GradientDrawable.OVAL);
			dot.setColor(i == current ? selectedColor : normalColor);
			points.getChildAt(i).setBackground(dot);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the timer posting for a detached view; setAutoChange or init starts it again.
		handler.removeCallbacks(change);
	}
}
