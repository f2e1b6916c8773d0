/*
 * Adds a pull-down refresh header and a load-more footer to a ListView. onTouchEvent follows a
 * drag that starts with the first row visible, reveals the header by half the finger travel, moves
 * through the pull and release states, and on lift past the header height calls the refresh
 * listener. showHead sets the arrow, spinner, text and padding from the current state. Taps on the
 * footer and idle scrolls at the last row both go through loadMore, whose single guard keeps the
 * load listener from running again until onLoadMoreComplete.
 */
package com.dalvivel.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvivel.cn.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A ListView that refreshes when pulled down past its header and loads more when a scroll stops
 * at its end or its footer is tapped: the listeners are called once per gesture, and the list stays in that state until
 * onRefreshComplete or onLoadMoreComplete.
 */
public class CustomListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	/**
	 * Header states; while REFRESHING, onTouchEvent ignores new pulls.
	 */
	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;
	/** Finger travel per pixel of header shown. */
	private static final int RATIO = 2;

	private final LinearLayout head;
	private final ImageView arrow;
	private final ProgressBar headProgress;
	private final TextView tips;
	private final TextView lastUpdated;
	private final View footer;
	private final TextView loadMoreText;
	private final ProgressBar footerProgress;
	private final int headHeight;

	private int state = DONE;
	/**
	 * Y where the pull began, or -1 when no pull is possible because the first row was not
	 * visible.
	 */
	private float startY = -1;
	private boolean canLoadMore = true;
	private boolean loadingMore;
	private OnRefreshListener refreshListener;
	private OnLoadMoreListener loadMoreListener;

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		head = (LinearLayout) inflater.inflate(R.layout.head, this, false);
		arrow = (ImageView) head.findViewById(R.id.head_arrowImageView);
		headProgress = (ProgressBar) head.findViewById(R.id.head_progressBar);
		tips = (TextView) head.findViewById(R.id.head_tipsTextView);
		lastUpdated = (TextView) head.findViewById(R.id.head_lastUpdatedTextView);
		// Measured without bounds because the header is not laid out yet; this height is both the
		// hidden offset and the release threshold.
		head.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headHeight = head.getMeasuredHeight();
		// A top padding of minus its height hides the header above the list.
		setHeadPadding(-headHeight);
		// Added as a non-selectable header with no data object.
		addHeaderView(head, null, false);
		footer = inflater.inflate(R.layout.list_footer_more, this, false);
		loadMoreText = (TextView) footer.findViewById(R.id.load_more);
		footerProgress = (ProgressBar) footer.findViewById(R.id.pull_to_refresh_progress);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		// Hidden until a load listener is set while loading is allowed; see showFooter.
		footer.setVisibility(GONE);
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void setOnLoadListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
		showFooter();
	}

	public void setCanLoadMore(boolean canLoadMore) {
		this.canLoadMore = canLoadMore;
		showFooter();
	}

	public void onRefreshComplete() {
		state = DONE;
		// Stamps the time the refresh finished under the header text.
		lastUpdated.setText(getContext().getString(R.string.p2refresh_refresh_lasttime)
				+ new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		showHead();
	}

	public void onLoadMoreComplete() {
		loadingMore = false;
		footerProgress.setVisibility(GONE);
		loadMoreText.setText(R.string.p2refresh_end_click_load_more);
	}

	private void showFooter() {
		footer.setVisibility(canLoadMore && loadMoreListener != null ? VISIBLE : GONE);
	}

	private void loadMore() {
		// Both the footer tap and the scroll path pass here, so nothing starts while a load or a
		// refresh is under way.
		if (loadMoreListener == null || !canLoadMore || loadingMore || state == REFRESHING) {
			return;
		}
		loadingMore = true;
		footerProgress.setVisibility(VISIBLE);
		loadMoreText.setText(R.string.p2refresh_doing_end_refresh);
		loadMoreListener.onLoadMore();
	}

	private void setHeadPadding(int top) {
		head.setPadding(0, top, 0, 0);
	}

	/** Shows the header as the state says. */
	private void showHead() {
		arrow.setVisibility(state == REFRESHING ? GONE : VISIBLE);
		headProgress.setVisibility(state == REFRESHING ? VISIBLE : GONE);
		// The arrow turns upside down once the pull is far enough to release.
		arrow.setRotation(state == RELEASE_TO_REFRESH ? 180 : 0);
		tips.setText(state == REFRESHING ? R.string.p2refresh_doing_head_refresh
				: state == RELEASE_TO_REFRESH ? R.string.p2refresh_release_refresh : R.string.p2refresh_pull_to_refresh);
		// PULL and RELEASE leave the padding alone, because onTouchEvent sets it from the finger.
		if (state == DONE) {
			setHeadPadding(-headHeight);
		} else if (state == REFRESHING) {
			setHeadPadding(0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshListener != null && state != REFRESHING) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Only a press with the first row visible can start a pull.
				startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				// A drag that began further down can start a pull once it brings the first row
				// into view.
				if (startY < 0 && getFirstVisiblePosition() == 0) {
					startY = ev.getY();
				}
				if (startY >= 0) {
					// Half the travel: a 200 px drag shows 100 px of header, which is PULL for a
					// 120 px header; 240 px reaches RELEASE.
					int shown = (int) (ev.getY() - startY) / RATIO;
					if (shown > 0) {
						state = shown >= headHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
						setHeadPadding(shown - headHeight);
						showHead();
						// Holds the list at its first row and consumes the event, so the list does
						// not scroll while the header grows.
						setSelection(0);
						return true;
					}
					// Dragging back above the starting point returns to DONE and hides the header.
					if (state != DONE) {
						state = DONE;
						showHead();
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				startY = -1;
				// Refreshes only when released past the header height; a shorter pull springs
				// back.
				if (state == RELEASE_TO_REFRESH) {
					state = REFRESHING;
					showHead();
					refreshListener.onRefresh();
				} else if (state == PULL_TO_REFRESH) {
					state = DONE;
					showHead();
				}
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	/** A scroll that stops at the end of the list loads more. */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Positions include the header and the footer, so this means the footer row is in view;
		// the count check skips a list with no data rows.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1
				&& getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
			loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
