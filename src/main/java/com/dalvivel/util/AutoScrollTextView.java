/*
 * Cycles a one-line TextSwitcher through a list of strings. setTextList shows the line at the kept
 * index, or the first, and each step slides the new line up from below while the old one leaves
 * upward. After startAutoScroll, a self-reposting runnable moves one index per period and wraps at
 * the list's end until stopAutoScroll removes it. A click handler reports whichever index is
 * showing.
 */
package com.dalvivel.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.dalvivel.cn.R;

import java.util.ArrayList;

/**
 * A one-line ticker: scrolls up through its lines, one every scrollDuration ms once started, and
 * reports the index of the line shown when it is tapped (autoScrollHeight attributes).
 */
public class AutoScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

	public interface OnItemClickListener {
		void onItemClick(int position);
	}

	private final float textSize;
	private final int padding;
	private final int textColor;
	private final int scrollDuration;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private ArrayList<String> textList = new ArrayList<String>();
	/**
	 * -1 until a line is first shown; after that it is an index reduced modulo the list size at
	 * that moment, so it can lie past the end of a later, shorter list.
	 */
	private int current = -1;
	private boolean scrolling;

	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			// Wraps through the modulo in showNext: with three lines, index 2 becomes 3 % 3 = 0.
			showNext(current + 1);
			// Reposts itself, so one start keeps it running every scrollDuration ms until
			// stopAutoScroll.
			handler.postDelayed(this, scrollDuration);
		}
	};

	public AutoScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.autoScrollHeight);
		// scaledDensity makes the 14 default follow the user's font scale, e.g. 14 × 2.0 = 28 px.
		float density = getResources().getDisplayMetrics().scaledDensity;
		textSize = a.getDimension(R.styleable.autoScrollHeight_textSize, 14 * density);
		padding = a.getDimensionPixelSize(R.styleable.autoScrollHeight_padding, 0);
		textColor = a.getColor(R.styleable.autoScrollHeight_textColor, 0xFF333333);
		int animDuration = a.getInt(R.styleable.autoScrollHeight_animDuration, 300);
		scrollDuration = a.getInt(R.styleable.autoScrollHeight_scrollDuration, 3000);
		a.recycle();
		setFactory(this);
		TranslateAnimation in = new TranslateAnimation(0, 0, 100, 0);
		in.setDuration(animDuration);
		TranslateAnimation out = new TranslateAnimation(0, 0, 0, -100);
		out.setDuration(animDuration);
		setInAnimation(in);
		setOutAnimation(out);
	}

	@Override
	public View makeView() {
		TextView t = new TextView(getContext());
		t.setSingleLine(true);
		t.setPadding(padding, padding, padding, padding);
		t.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		t.setTextColor(textColor);
		return t;
	}

	public void setTextList(ArrayList<String> textList) {
		this.textList = textList;
		// Keeps the position across a new list, reduced into its range, or starts at 0; an empty
		// list changes nothing.
		showNext(Math.max(current, 0));
	}

	private void showNext(int index) {
		if (textList.isEmpty()) {
			return;
		}
		current = index % textList.size();
		// The line goes into the child that is shown, whichever one the switcher shows next.
		showNext();
		((TextView) getCurrentView()).setText(textList.get(current));
	}

	/** The index of the line shown, or -1 before any. */
	public int getCurrentIndex() {
		return current;
	}

	public void setOnItemClickListener(final OnItemClickListener listener) {
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Needed because current may still be -1 or may be left over from a longer list.
				if (current >= 0 && current < textList.size()) {
					listener.onItemClick(current);
				}
			}
		});
	}

	public void startAutoScroll() {
		// The flag stops a second start from posting the runnable twice, which would double the
		// pace.
		if (!scrolling) {
			scrolling = true;
			// The first switch comes a full period after starting, not at once.
			handler.postDelayed(next, scrollDuration);
		}
	}

	public void stopAutoScroll() {
		scrolling = false;
		handler.removeCallbacks(next);
	}
}
