/*
 * Displays a bitmap scaled to fit inside the view and centred, paints every crop highlight on top
 * of it, and routes touch drags to one highlight. center builds the image matrix and copies it
 * into each highlight's own matrix, so the highlights draw in the same coordinates as the image.
 * It runs when a bitmap is set with reset and whenever layout changes the size. Between touch
 * events the view keeps the grabbed highlight, its hit edge and the last touch point, so a drag
 * becomes a series of small deltas applied by handleMotion.
 */
package com.cysanix.launcher.theme.view.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows the bitmap fitted and centred, draws the crop highlights over it, and moves or resizes
 * the touched highlight.
 */
public class CropImageView extends ImageView {

	/**
	 * Kept public and drawn in list order; on a touch, the first highlight in this order that
	 * reports a hit wins.
	 */
	public final ArrayList<CropHighlightView> highlightViews = new ArrayList<CropHighlightView>();
	private CropHighlightView motionHighlight;
	/**
	 * Hit code from getHit for the current drag, passed back unchanged to handleMotion.
	 */
	private int motionEdge;
	private float lastX;
	private float lastY;

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	public void addHighlightView(CropHighlightView hv) {
		highlightViews.add(hv);
		invalidate();
	}

	/**
	 * With reset, the image is fitted to the view again.
	 */
	public void setBitmap(Bitmap bitmap, boolean reset) {
		setImageBitmap(bitmap);
		// Without reset the current matrix stays, so a new bitmap of the same size keeps its
		// placement.
		if (reset)
			center(true, true);
	}

	public void clear() {
		setImageDrawable(null);
	}

	public float getScale() {
		// The matrix only scales uniformly and translates, so mapping a radius of 1 yields the
		// scale factor; a fit at 0.27 returns 0.27.
		return getImageMatrix().mapRadius(1F);
	}

	/**
	 * Fits the image into the view and centres it along the given axes; the highlights follow
	 * the new matrix.
	 */
	public void center(boolean horizontal, boolean vertical) {
		Drawable drawable = getDrawable();
		// Before the first layout the width is 0; onLayout calls center again once the size is
		// known.
		if (drawable == null || getWidth() == 0)
			return;
		float w = drawable.getIntrinsicWidth();
		float h = drawable.getIntrinsicHeight();
		// The smaller ratio keeps the whole image inside: a 4000x3000 image in a 1080x1920 view
		// gets min(0.27, 0.64) = 0.27, is drawn 1080x810 and is moved down (1920 - 810) / 2 = 555.
		float scale = Math.min(getWidth() / w, getHeight() / h);
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		matrix.postTranslate(horizontal ? (getWidth() - w * scale) / 2 : 0,
				vertical ? (getHeight() - h * scale) / 2 : 0);
		setImageMatrix(matrix);
		// set copies the values, so each highlight keeps its own matrix object.
		for (CropHighlightView hv : highlightViews)
			hv.matrix.set(matrix);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed)
			center(true, true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (CropHighlightView hv : highlightViews)
			hv.draw(canvas);
	}

	/**
	 * A touch on a highlight focuses it alone; dragging then moves it or its grabbed sides.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			for (CropHighlightView hv : highlightViews) {
				int edge = hv.getHit(event.getX(), event.getY());
				if (edge != CropHighlightView.GROW_NONE) {
					motionHighlight = hv;
					motionEdge = edge;
					lastX = event.getX();
					lastY = event.getY();
					for (CropHighlightView other : highlightViews)
						other.setFocus(other == hv);
					invalidate();
					// Ends the search so later highlights are not tested; the break below leaves
					// the switch.
					break;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (motionHighlight != null) {
				// Passes only the offset since the previous event, so each move adds just the new
				// distance.
				motionHighlight.handleMotion(motionEdge, event.getX() - lastX, event.getY() - lastY);
				lastX = event.getX();
				lastY = event.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			motionHighlight = null;
			break;
		}
		// Consuming every event, even a down that hits nothing, keeps the move and up events
		// coming to this view.
		return true;
	}
}
