/*
 * Keeps one crop rectangle in bitmap coordinates and maps it to view coordinates through a copy of
 * the image matrix, both for drawing and for touch tests. setup must run before any other call,
 * since it supplies the matrix, image bounds, crop rectangle and aspect. getHit turns a view point
 * into edge flags, and handleMotion applies those flags with a view-space distance. handleMotion
 * edits the caller's RectF in place and invalidates the view. Edges are bit flags, so a corner hit
 * combines two of them.
 */
package com.cysanix.launcher.theme.view.crop;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A crop rectangle (or circle) over the image of a CropImageView. The rectangle is kept in bitmap
 * coordinates and drawn through the image matrix, with the outside dimmed and, when focused,
 * resize handles on its sides.
 */
public class CropHighlightView {

	/**
	 * Single bits, so flags combine with |: LEFT and TOP give 5, a top-left corner grab.
	 */
	static final int GROW_NONE = 0;
	static final int GROW_LEFT = 1;
	static final int GROW_RIGHT = 2;
	static final int GROW_TOP = 4;
	static final int GROW_BOTTOM = 8;
	static final int MOVE = 16;

	/**
	 * Tolerance in view pixels around each edge, applied to draw-space coordinates in getHit.
	 */
	private static final float HIT_SLOP = 24F;

	private final View view;
	private Drawable widthHandle;
	private Drawable heightHandle;
	/**
	 * Holds a copy of the image matrix made in setup; later changes to the view's matrix are not
	 * seen until setup runs again.
	 */
	final Matrix matrix = new Matrix();
	/**
	 * Bounds in bitmap coordinates that a move or resize must stay inside.
	 */
	private Rect imageRect;
	private RectF cropRect;
	private boolean circle;
	private boolean maintainAspect;
	/**
	 * Width over height of the crop rectangle at setup time, used only when maintainAspect is
	 * true.
	 */
	private float aspect;
	private boolean focused;
	private final Paint dimPaint = new Paint();
	private final Paint outlinePaint = new Paint();

	public CropHighlightView(View view) {
		this.view = view;
		dimPaint.setColor(0x88000000);
		outlinePaint.setColor(0xffff8a00);
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setStrokeWidth(3F);
		outlinePaint.setAntiAlias(true);
	}

	/**
	 * The third handle is not used.
	 */
	public void setHandleDrawables(Drawable width, Drawable height, Drawable unused) {
		widthHandle = width;
		heightHandle = height;
	}

	public void setup(Matrix imageMatrix, Rect imageRect, RectF cropRect, boolean circle,
			boolean maintainAspect) {
		matrix.set(imageMatrix);
		this.imageRect = imageRect;
		// The caller's RectF itself is kept, so handleMotion changes it in place.
		this.cropRect = cropRect;
		this.circle = circle;
		this.maintainAspect = maintainAspect;
		// For example, a 300 by 200 crop gives 1.5, so later resizes keep height at width / 1.5.
		aspect = cropRect.width() / cropRect.height();
	}

	public void setFocus(boolean focus) {
		focused = focus;
	}

	public boolean hasFocus() {
		return focused;
	}

	/**
	 * The crop rectangle in bitmap coordinates.
	 */
	public Rect getCropRect() {
		// The float edges are truncated to int, so 10.9 becomes 10.
		return new Rect((int) cropRect.left, (int) cropRect.top, (int) cropRect.right,
				(int) cropRect.bottom);
	}

	private RectF getDrawRect() {
		RectF rect = new RectF();
		matrix.mapRect(rect, cropRect);
		return rect;
	}

	void draw(Canvas canvas) {
		RectF rect = getDrawRect();
		Path path = new Path();
		// Even-odd fill turns the inner shape into a hole: the dim paint covers the view outside
		// the crop area only.
		path.setFillType(Path.FillType.EVEN_ODD);
		path.addRect(0, 0, view.getWidth(), view.getHeight(), Path.Direction.CW);
		if (circle) {
			path.addOval(rect, Path.Direction.CW);
			canvas.drawOval(rect, outlinePaint);
		} else {
			path.addRect(rect, Path.Direction.CW);
			canvas.drawRect(rect, outlinePaint);
		}
		// The dim layer is drawn after the outline but does not cover it, because the outline lies
		// on the hole's edge.
		canvas.drawPath(path, dimPaint);

		// Handles are drawn only when focused, so both handle drawables must be set before a
		// focused draw.
		if (focused) {
			drawHandle(canvas, widthHandle, rect.left, rect.centerY());
			drawHandle(canvas, widthHandle, rect.right, rect.centerY());
			drawHandle(canvas, heightHandle, rect.centerX(), rect.top);
			drawHandle(canvas, heightHandle, rect.centerX(), rect.bottom);
		}
	}

	private void drawHandle(Canvas canvas, Drawable handle, float x, float y) {
		// Halving the intrinsic size centers the handle on the given point: a 40 by 40 handle at
		// (100, 50) gets bounds 80, 30, 120, 70.
		int w = handle.getIntrinsicWidth() / 2;
		int h = handle.getIntrinsicHeight() / 2;
		handle.setBounds((int) x - w, (int) y - h, (int) x + w, (int) y + h);
		handle.draw(canvas);
	}

	/**
	 * Which sides a touch at view point (x, y) grabs, MOVE inside, GROW_NONE outside.
	 */
	int getHit(float x, float y) {
		RectF rect = getDrawRect();
		// A side counts only when the touch lies within the slop-widened span of that side.
		boolean vertical = y > rect.top - HIT_SLOP && y < rect.bottom + HIT_SLOP;
		boolean horizontal = x > rect.left - HIT_SLOP && x < rect.right + HIT_SLOP;
		int edge = GROW_NONE;
		// For a draw rect from 100 to 300 across and 100 to 200 down, a touch at (110, 150) gives
		// GROW_LEFT, (105, 105) gives LEFT and TOP, and (200, 150) gives MOVE.
		if (vertical && Math.abs(x - rect.left) < HIT_SLOP)
			edge |= GROW_LEFT;
		if (vertical && Math.abs(x - rect.right) < HIT_SLOP)
			edge |= GROW_RIGHT;
		if (horizontal && Math.abs(y - rect.top) < HIT_SLOP)
			edge |= GROW_TOP;
		if (horizontal && Math.abs(y - rect.bottom) < HIT_SLOP)
			edge |= GROW_BOTTOM;
		if (edge == GROW_NONE && rect.contains(x, y))
			edge = MOVE;
		return edge;
	}

	/**
	 * Moves or resizes by a view distance. The rectangle stays inside the image, and a resize
	 * below 32 bitmap pixels is refused.
	 */
	void handleMotion(int edge, float dx, float dy) {
		// mapRadius(1) gives the matrix's scale, so a view drag of 10 at scale 2 moves 5 bitmap
		// pixels.
		float scale = matrix.mapRadius(1F);
		dx /= scale;
		dy /= scale;
		RectF rect = new RectF(cropRect);
		if (edge == MOVE) {
			rect.offset(dx, dy);
			// Pushes the rectangle back inside the image without changing its size: with image
			// left 0, a rect from -20 to 180 shifts by 20 to 0 to 200.
			rect.offset(Math.max(0, imageRect.left - rect.left) + Math.min(0, imageRect.right - rect.right),
					Math.max(0, imageRect.top - rect.top) + Math.min(0, imageRect.bottom - rect.bottom));
		} else {
			if ((edge & GROW_LEFT) != 0)
				rect.left += dx;
			if ((edge & GROW_RIGHT) != 0)
				rect.right += dx;
			if ((edge & GROW_TOP) != 0)
				rect.top += dy;
			if ((edge & GROW_BOTTOM) != 0)
				rect.bottom += dy;
			if (maintainAspect) {
				// Horizontal grabs recompute the bottom from the width; vertical-only grabs
				// recompute the right from the height, so the aspect from setup holds.
				if ((edge & (GROW_LEFT | GROW_RIGHT)) != 0)
					rect.bottom = rect.top + rect.width() / aspect;
				else
					rect.right = rect.left + rect.height() * aspect;
			}
			// An invalid resize is dropped whole rather than clamped, so the rectangle stays as it
			// was for this step.
			if (rect.width() < 32 || rect.height() < 32 || !new RectF(imageRect).contains(rect))
				return;
		}
		// Copies into the caller's RectF, so the new crop is visible through the object passed to
		// setup.
		cropRect.set(rect);
		view.invalidate();
	}
}
