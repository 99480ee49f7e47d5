/*
 * LinearLayout that measures and places its children itself, with gaps between them and an
 * optional divider line after the first child. onMeasure sums child sizes, padding and gaps along
 * the orientation, and onLayout walks the children with the same gap rules so the two agree. The
 * gap before child 1 is dividerWidth when that is positive, the gap before the last child is
 * lastChildSpacing when that is positive, and every other gap is childSpacing. dispatchDraw draws
 * the divider inside the first gap before the children are drawn.
 */
package com.cysanix.launcher.theme.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ThemeLinearLayout extends LinearLayout {

	private Paint dividerPaint;
	/**
	 * When positive, this replaces childSpacing before child 1 and also turns on the divider line.
	 */
	private int dividerWidth = 0;
	private int childSpacing = 0;
	private int lastChildSpacing = 0;

	public ThemeLinearLayout(Context context) {
		super(context);

		initPaint();
	}

	public ThemeLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		initPaint();
	}

	public ThemeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initPaint();
	}

	private void initPaint() {
		dividerPaint = new Paint();
		// Opaque light-grey colour for the divider.
		dividerPaint.setColor(0xffd9d9d9);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The gap needs a second child to exist. The line is vertical, placed at the first child's
		// right edge plus half the gap and spanning that child's top to bottom, in either
		// orientation.
		if ((dividerWidth > 0) && (getChildCount() > 1)) {
			View child = getChildAt(0);
			int x = child.getRight() + dividerWidth / 2;
			canvas.drawLine(x, child.getTop(), x, child.getBottom(),
					dividerPaint);
		}
		// Drawing the line before super puts it beneath the children.
		super.dispatchDraw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();

		if (childCount == 0) {
			return;
		}

		int orientation = getOrientation();
		int left = getPaddingLeft();
		// Children start at the top-left padding; only measured sizes and padding set their
		// positions.
		int top = getPaddingTop();

		if (orientation == LinearLayout.VERTICAL) {
			for (int i = 0; i < childCount; i++) {
				View child = getChildAt(i);
				int width = child.getMeasuredWidth();
				int height = child.getMeasuredHeight();

				// Example: with dividerWidth 10, lastChildSpacing 20, childSpacing 5 and four
				// children, the gaps are 10, 5 and 20. The child-1 rule is checked first, so with
				// two children the divider gap wins over lastChildSpacing.
				if (i > 0) {
					if ((i == 1) && (dividerWidth > 0)) {
						top += dividerWidth;
					} else if ((i == childCount - 1) && (lastChildSpacing > 0)) {
						top += lastChildSpacing;
					} else {
						top += childSpacing;
					}
				}
				child.layout(left, top, left + width, top + height);

				top += height;
			}
		} else {
			// Same gap rules along x; top stays at the top padding for every child.
			for (int i = 0; i < childCount; i++) {
				View child = getChildAt(i);
				int width = child.getMeasuredWidth();
				int height = child.getMeasuredHeight();

				if (i > 0) {
					if ((i == 1) && (dividerWidth > 0)) {
						left += dividerWidth;
					} else if ((i == childCount - 1) && (lastChildSpacing > 0)) {
						left += lastChildSpacing;
					} else {
						left += childSpacing;
					}
				}
				child.layout(left, top, left + width, top + height);

				left += width;
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// super measures the children first, so their measured sizes are ready for the sums below,
		// and the cross-axis size it sets is kept.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int childCount = getChildCount();
		if (childCount == 0) {
			return;
		}

		// Example: vertical, children 100 and 50 high, childSpacing 8, top and bottom padding 4
		// each: 100 + 8 + 50 plus 8 of padding gives 166.
		int requiredSize = 0;

		if (getOrientation() == LinearLayout.VERTICAL) {
			for (int i = 0; i < childCount; i++) {
				if (i > 0) {
					if ((i == 1) && (dividerWidth > 0)) {
						requiredSize += dividerWidth;
					} else if ((i == childCount - 1) && (lastChildSpacing > 0)) {
						requiredSize += lastChildSpacing;
					} else {
						requiredSize += childSpacing;
					}
				}

				View child = getChildAt(i);
				requiredSize += child.getMeasuredHeight();
			}

			this.setMeasuredDimension(getMeasuredWidth(), requiredSize
					+ getPaddingTop() + getPaddingBottom());
		} else {
			for (int i = 0; i < childCount; i++) {
				if (i > 0) {
					if ((i == 1) && (dividerWidth > 0)) {
						requiredSize += dividerWidth;
					} else if ((i == childCount - 1) && (lastChildSpacing > 0)) {
						requiredSize += lastChildSpacing;
					} else {
						requiredSize += childSpacing;
					}
				}

				View child = getChildAt(i);
				requiredSize += child.getMeasuredWidth();
			}

			this.setMeasuredDimension(requiredSize + getPaddingLeft()
					+ getPaddingRight(), getMeasuredHeight());
		}
	}
}
