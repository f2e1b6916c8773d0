/*
 * Static helpers for view sizes and margins, compound drawables on a TextView, dp/px conversion
 * and text measurement. The size and margin setters cast the view's current layout params to the
 * type named in the method, change them in place and set them back so the view is laid out again.
 */
package com.dalvivel.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ViewUtil {
	/**
	 * -1 leaves that dimension as it is and any other value, 0 included, replaces it; because
	 * MATCH_PARENT is also -1, it cannot be set through here. Params of another layout type throw
	 * ClassCastException.
	 */
	public static void ChangeViewRelativeLayout(View view, int width, int height) {
		RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) view
				.getLayoutParams();
		if (width != -1)
			relativeParams.width = width;
		if (height != -1)
			relativeParams.height = height;
		view.setLayoutParams(relativeParams);
	}

	public static void ChangeViewLinearLayout(View view, int width, int height) {
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) view
				.getLayoutParams();
		if (width != -1)
			linearParams.width = width;
		if (height != -1)
			linearParams.height = height;
		view.setLayoutParams(linearParams);
	}

	public static void setTextViewImage(Context context, TextView view,
			int round, int address, int padding) {
		Drawable img = context.getResources().getDrawable(address);
		// setCompoundDrawables draws only within a drawable's bounds, so they are set to its
		// minimum size.
		img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
		// round picks the side: 0 left, 1 top, 2 right, 3 bottom. Cases 0 to 3 clear the other
		// three sides, and any other value leaves the view unchanged.
		switch (round) {
		case 0:
			view.setCompoundDrawables(img, null, null, null);
			view.setCompoundDrawablePadding(padding);
			break;
		case 1:
			view.setCompoundDrawables(null, img, null, null);
			view.setCompoundDrawablePadding(padding);
			break;
		case 2:
			view.setCompoundDrawables(null, null, img, null);
			view.setCompoundDrawablePadding(padding);
			break;
		case 3:
			view.setCompoundDrawables(null, null, null, img);
			view.setCompoundDrawablePadding(padding);
			break;
		default:
			break;
		}
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 7 dp at density 1.5 gives 10.5
		// + 0.5 = 11 px.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Uses the same rounding in reverse: 11 px at density 1.5 gives 7.33 + 0.5, truncated to 7
		// dp.
		return (int) (pxValue / scale + 0.5f);
	}

	public static int getFontHeight(Paint paint) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		// ascent is negative, so descent − ascent is the text height without leading; it is
		// rounded up and then 2 px are added.
		return (int) Math.ceil(fm.descent - fm.ascent) + 2;
	}

	public static int getFontWidth(Paint paint, String str) {

		// The float width is truncated, so a width of 12.9 px returns 12.
		return (int) paint.measureText(str);
	}

	public static void ChangeViewMarginLinearLayout(View view, int left,
			int top, int right, int bottom) {
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) view
				.getLayoutParams();
		// All four margins are replaced, in pixels, and a params type other than LinearLayout's
		// throws ClassCastException.
		linearParams.setMargins(left, top, right, bottom);
		view.setLayoutParams(linearParams);
	}

	public static void ChangeViewMarginRelativeLayout(View view, int left,
			int top, int right, int bottom) {
		RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) view
				.getLayoutParams();
		relativeParams.setMargins(left, top, right, bottom);
		view.setLayoutParams(relativeParams);
	}
}
