/*
 * Draws the image clipped to a circle inscribed in the view. When the border thickness is
 * positive, it then strokes two rings of that thickness around the clip: the inside colour next to
 * the picture and the outside colour at the edge.
 */
package com.dalvivel.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dalvivel.cn.R;

/**
 * An ImageView shown as a circle, with an inner and an outer ring when its roundedimageview
 * attributes give a border thickness.
 */
public class RoundImageView extends ImageView {

	private int borderThickness;
	private int insideColor;
	private int outsideColor;
	private final Path clip = new Path();
	private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.roundedimageview);
		borderThickness = a.getDimensionPixelSize(R.styleable.roundedimageview_border_thickness, 0);
		insideColor = a.getColor(R.styleable.roundedimageview_border_inside_color, 0);
		outsideColor = a.getColor(R.styleable.roundedimageview_border_outside_color, 0);
		a.recycle();
		ring.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		float radius = Math.min(cx, cy);
		clip.reset();
		// The picture ends two thicknesses in from the edge, leaving room for both rings.
		clip.addCircle(cx, cy, radius - 2 * borderThickness, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
		if (borderThickness > 0) {
			ring.setStrokeWidth(borderThickness);
			ring.setColor(insideColor);
			// Strokes are centred on their radius: with radius 50 and thickness 4, this ring
			// covers 42 to 46 and the outer one 46 to 50, meeting the clip at 42.
			canvas.drawCircle(cx, cy, radius - 1.5f * borderThickness, ring);
			ring.setColor(outsideColor);
			canvas.drawCircle(cx, cy, radius - 0.5f * borderThickness, ring);
		}
	}
}
