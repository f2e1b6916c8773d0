/*
 * Wraps the first child of its layout in a vertical LinearLayout, adding a measured header above
 * it and a footer below. The header is hidden behind a negative top margin, and that single margin
 * drives the whole effect: dragging down raises it toward 0 to reveal the header, dragging up
 * lowers it past -headerHeight to pull the footer into view. onInterceptTouchEvent uses the move
 * direction and atTop or atEnd to decide whether to take the gesture. onTouchEvent moves the
 * margin and advances the states, and show places the views and sets their texts. While either
 * side is refreshing, no new pull can start.
 */
package com.dalvivel.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalvivel.cn.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Wraps one list or scroll view from its layout between a header and a footer: pulled down at
 * the top past the header it calls onHeaderRefresh, pulled up at the end past the footer
 * onFooterRefresh, and it stays open until the matching complete call.
 */
public class PullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	private static final int IDLE = 0;
	private static final int PULL = 1;
	private static final int RELEASE = 2;
	private static final int REFRESHING = 3;

	private View header;
	private View footer;
	/**
	 * The view declared in the layout, read as child 0 before the header is inserted in front of
	 * it.
	 */
	private View content;
	private int headerHeight;
	private int footerHeight;
	private int headerState = IDLE;
	private int footerState = IDLE;
	/**
	 * Raw screen Y of the previous event, so each move is measured as a delta.
	 */
	private float lastY;
	/** 1 while pulling the header down, -1 while pulling the footer up. */
	private int direction;
	private OnHeaderRefreshListener headerListener;
	private OnFooterRefreshListener footerListener;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		content = getChildAt(0);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		header = inflater.inflate(R.layout.refresh_header, this, false);
		footer = inflater.inflate(R.layout.refresh_footer, this, false);
		headerHeight = measure(header);
		footerHeight = measure(footer);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
		// A negative margin equal to its height keeps the header just above the visible area.
		params.topMargin = -headerHeight;
		addView(header, 0, params);
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight));
	}

	private static int measure(View view) {
		// An unbounded measure gives the natural height before any layout pass.
		view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return view.getMeasuredHeight();
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerListener = listener;
	}

	public void onHeaderRefreshComplete() {
		headerState = IDLE;
		((TextView) header.findViewById(R.id.pull_to_refresh_updated_at)).setText(
				getContext().getString(R.string.p2refresh_refresh_lasttime) + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		show();
	}

	public void onFooterRefreshComplete() {
		footerState = IDLE;
		show();
	}

	private void setTopMargin(int margin) {
		LayoutParams params = (LayoutParams) header.getLayoutParams();
		params.topMargin = margin;
		header.setLayoutParams(params);
	}

	private int topMargin() {
		return ((LayoutParams) header.getLayoutParams()).topMargin;
	}

	/** Places the header and the footer and shows the texts of their states. */
	private void show() {
		if (headerState == REFRESHING) {
			setTopMargin(0);
		} else if (footerState == REFRESHING) {
			// Shifts everything up by the footer's height too, so the whole footer shows while it
			// loads.
			setTopMargin(-headerHeight - footerHeight);
		} else if (headerState == IDLE && footerState == IDLE) {
			setTopMargin(-headerHeight);
		}
		header.findViewById(R.id.pull_to_refresh_progress).setVisibility(headerState == REFRESHING ? VISIBLE : GONE);
		header.findViewById(R.id.pull_to_refresh_image).setVisibility(headerState == REFRESHING ? GONE : VISIBLE);
		((TextView) header.findViewById(R.id.pull_to_refresh_text)).setText(headerState == REFRESHING
				? R.string.pull_to_refresh_refreshing_label
				: headerState == RELEASE ? R.string.pull_to_refresh_release_label : R.string.pull_to_refresh_pull_label);
		((ProgressBar) footer.findViewById(R.id.pull_to_load_progress)).setVisibility(footerState == REFRESHING ? VISIBLE : GONE);
		footer.findViewById(R.id.pull_to_load_image).setVisibility(footerState == REFRESHING ? GONE : VISIBLE);
		((TextView) footer.findViewById(R.id.pull_to_load_text)).setText(footerState == REFRESHING
				? R.string.pull_to_refresh_footer_refreshing_label
				: footerState == RELEASE ? R.string.pull_to_refresh_footer_release_label : R.string.pull_to_refresh_footer_pull_label);
	}

	private boolean atTop() {
		if (content instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) content;
			// An empty list counts as at the top; otherwise the first row must be visible and not
			// scrolled above the top padding.
			return list.getCount() == 0 || list.getFirstVisiblePosition() == 0
					&& (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= list.getPaddingTop());
		}
		// Any other content is at the top when it is not scrolled.
		return content.getScrollY() <= 0;
	}

	private boolean atEnd() {
		if (content instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) content;
			View last = list.getChildAt(list.getChildCount() - 1);
			// The last row must be visible with its bottom inside the list; an empty list counts
			// as at the end.
			return list.getCount() == 0 || list.getLastVisiblePosition() == list.getCount() - 1
					&& (last == null || last.getBottom() <= list.getHeight());
		}
		if (content instanceof ScrollView) {
			View child = ((ScrollView) content).getChildAt(0);
			// At the end once the child's bottom shows, e.g. scrollY 600 plus a height of 800
			// reaches a 1400 px child.
			return child == null || content.getScrollY() + content.getHeight() >= child.getHeight();
		}
		// Content that is neither a list nor a ScrollView always counts as at its end.
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		// While refreshing nothing is intercepted, so the content scrolls normally and no second
		// pull begins.
		if (headerState == REFRESHING || footerState == REFRESHING) {
			return false;
		}
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The down event goes on to the content, so lastY is recorded here for later move
			// deltas.
			lastY = e.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = e.getRawY() - lastY;
			// Takes the gesture only at a scroll edge and only for a side with a listener; from
			// then on the moves come to onTouchEvent.
			if (dy > 0 && headerListener != null && atTop()) {
				direction = 1;
				return true;
			}
			if (dy < 0 && footerListener != null && atEnd()) {
				direction = -1;
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (headerState == REFRESHING || footerState == REFRESHING) {
			return true;
		}
		switch (e.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// The margin moves by half the finger travel: from -100, a 60 px drag down gives -70.
			int margin = topMargin() + (int) ((e.getRawY() - lastY) / 2);
			lastY = e.getRawY();
			if (direction == 1) {
				// The header cannot rise above its hidden place; at margin 0 it is fully shown and
				// releases on lift.
				margin = Math.max(margin, -headerHeight);
				headerState = margin >= 0 ? RELEASE : PULL;
			} else if (direction == -1) {
				// A footer pull only lowers the margin; it releases once both heights are pulled
				// away, e.g. -100 - 80 = -180.
				margin = Math.min(margin, -headerHeight);
				footerState = margin <= -headerHeight - footerHeight ? RELEASE : PULL;
			}
			// show runs first because for PULL and RELEASE it leaves the margin, which the next
			// line sets from the finger.
			show();
			setTopMargin(margin);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Only a pull that reached RELEASE refreshes; any other lift springs back to the
			// hidden header.
			if (direction == 1 && headerState == RELEASE) {
				headerState = REFRESHING;
				show();
				headerListener.onHeaderRefresh(this);
			} else if (direction == -1 && footerState == RELEASE) {
				footerState = REFRESHING;
				show();
				footerListener.onFooterRefresh(this);
			} else {
				headerState = IDLE;
				footerState = IDLE;
				show();
			}
			// Cleared so the next gesture picks its direction again in onInterceptTouchEvent.
			direction = 0;
			return true;
		}
		return super.onTouchEvent(e);
	}
}
