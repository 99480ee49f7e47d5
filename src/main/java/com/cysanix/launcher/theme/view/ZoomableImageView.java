/*
 * An ImageView drawn through a matrix, which the user can drag with one finger and pinch-zoom with
 * two. On each touch event, imageMatrix is rebuilt from savedMatrix, the matrix as it was when the
 * gesture started. constrainMatrix then clamps the translation, caps the scale and centers an
 * image smaller than the view, and fitMatrix keeps the last result it accepted. Setting a new
 * image, and the first layout after it, refit the image to the view. A tap with no drag and no
 * second finger calls the BackPressListener.
 */
package com.cysanix.launcher.theme.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.cysanix.launcher.theme.activity.BackPressListener;
import com.cysanix.launcher.theme.util.Logger;

public class ZoomableImageView extends ImageView implements View.OnTouchListener{

	private Matrix imageMatrix = new Matrix();
	private Matrix savedMatrix = new Matrix();
	private Matrix fitMatrix = new Matrix();

	// 0: none, 1: drag, 2: zoom
	private int touchMode = 0;

	/**
	 * Finger position at ACTION_DOWN; drag offsets are measured from it.
	 */
	private PointF startPoint = new PointF();
	/**
	 * Pinch pivot and finger distance taken at ACTION_POINTER_DOWN; the zoom scale is the new
	 * distance divided by oldDist.
	 */
	private PointF midPoint = new PointF();
	private float oldDist = 1f;

	/**
	 * isClick is cleared by a second finger and reset on ACTION_UP; isMove is reset on ACTION_DOWN
	 * and set by any drag move.
	 */
	private boolean isClick = true;
	private boolean isMove = false;
	/**
	 * False until updateMatrix has run from onLayout for the current image.
	 */
	private boolean isLaidOut = false;
	
	private BackPressListener listener;
	
	public ZoomableImageView(Context context) {
		this(context, null);
	}

	public ZoomableImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ZoomableImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setOnTouchListener(this);
		// The MATRIX scale type makes the view draw through imageMatrix instead of fitting the
		// image itself.
		this.setScaleType(ScaleType.MATRIX);
	}

	/**
	 * Distance between the first two pointers; for example, points (0,0) and (30,40) give 50.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float)Math.sqrt(x * x + y * y);
	}

	/**
	 * Clamps the matrix in place and records the result in fitMatrix. In order, it keeps the image
	 * edges covering the view, restores fitMatrix when the zoom is too far, stops small images
	 * from going below 1x, refits large images zoomed out inside the view, and centers any axis
	 * narrower than the view. It does nothing when there is no drawable.
	 */
	private void constrainMatrix(Matrix matrix, ImageView imageView) {
		float[] m = new float[9];
		matrix.getValues(m);
		
		float[] fitValues = new float[9];
		fitMatrix.getValues(fitValues);

		int viewWidth = imageView.getWidth(); 
		int viewHeight = imageView.getHeight();

		Drawable drawable = imageView.getDrawable(); 
		if (drawable != null) {
			int intrinsicWidth = drawable.getIntrinsicWidth(); 
			int intrinsicHeight = drawable.getIntrinsicHeight();

			// Displayed size; for example, an image 800 px wide at scale 0.5 shows 400 px wide.
			int width = (int)(intrinsicWidth * m[Matrix.MSCALE_X]); 
			int height = (int)(intrinsicHeight * m[Matrix.MSCALE_Y]);

			// For an image wider than the view, these two clamps keep the translation within
			// [viewWidth - width, 0], so no gap shows at either edge; for example, a view of 500
			// and an image of 800 allow -300 to 0.
			if (m[Matrix.MTRANS_X] < (viewWidth - width)) { 
				m[Matrix.MTRANS_X] = (viewWidth - width);
			} 
			if (m[Matrix.MTRANS_Y] < (viewHeight - height)) { 
				m[Matrix.MTRANS_Y] = (viewHeight - height);
			}

			if (m[Matrix.MTRANS_X] > 0) { 
				m[Matrix.MTRANS_X] = 0;
			} 
			if (m[Matrix.MTRANS_Y] > 0) {
				m[Matrix.MTRANS_Y] = 0;
			}
			
			// Zoomed in too far: fall back to the last accepted matrix
			if(m[Matrix.MSCALE_X] > 10 || m[Matrix.MSCALE_Y] > 10) {
				m[Matrix.MSCALE_X] = fitValues[Matrix.MSCALE_X];
				m[Matrix.MSCALE_Y] = fitValues[Matrix.MSCALE_Y];
				m[Matrix.MTRANS_X] = fitValues[Matrix.MTRANS_X];
				m[Matrix.MTRANS_Y] = fitValues[Matrix.MTRANS_Y];
			}
			
			// An image that fits the view at its natural size may not shrink below 1x.
			if(intrinsicWidth <= viewWidth && intrinsicHeight <= viewHeight) { 
				if (m[Matrix.MSCALE_X] < 1) {
					m[Matrix.MSCALE_X] = 1;
				}
				if (m[Matrix.MSCALE_Y] < 1) {
					m[Matrix.MSCALE_Y] = 1;
				}
			} else {
				// A larger image zoomed out until both sides fit inside the view is snapped to
				// fill along width or height, then reduced if it still overflows; for example,
				// 2000x1000 in a 1000x1000 view gets a scale of 0.5.
				if(width < viewWidth && height < viewHeight) {
					boolean isVertical = false;
					if(intrinsicWidth < intrinsicHeight) {
						isVertical = true;
					}
					if(!isVertical) {
						m[Matrix.MSCALE_X] = (float)viewWidth / intrinsicWidth;
						m[Matrix.MSCALE_Y] = (float)viewWidth / intrinsicWidth;
					}
					if(isVertical) {
						m[Matrix.MSCALE_X] = (float)viewHeight / intrinsicHeight;
						m[Matrix.MSCALE_Y] = (float)viewHeight / intrinsicHeight;
					}
					width = (int)(intrinsicWidth * m[Matrix.MSCALE_X]); 
					height = (int)(intrinsicHeight * m[Matrix.MSCALE_Y]);
					if(width > viewWidth) {
						m[Matrix.MSCALE_X] = (float)viewWidth / intrinsicWidth;
						m[Matrix.MSCALE_Y] = (float)viewWidth / intrinsicWidth;
					}
					if(height > viewHeight) {
						m[Matrix.MSCALE_X] = (float)viewHeight / intrinsicHeight;
						m[Matrix.MSCALE_Y] = (float)viewHeight / intrinsicHeight;
					}
				}
			}
			
			// Sizes are recomputed after the scale changes, and any axis smaller than the view is
			// centered; for example, a width of 400 in a view of 1000 gives a translate of 300.
			width = (int)(intrinsicWidth * m[Matrix.MSCALE_X]); 
			height = (int)(intrinsicHeight * m[Matrix.MSCALE_Y]);
			if(width < viewWidth) {
				m[Matrix.MTRANS_X] = (float)viewWidth/2 - (float)width/2;
			}
			if(height < viewHeight) {
				m[Matrix.MTRANS_Y] = (float)viewHeight/2 - (float)height/2;
			}
			
			matrix.setValues(m);
			// Kept as the fallback for the next zoom that goes too far.
			fitMatrix.set(matrix);
		} 
	}

	/**
	 * Average of the first two pointers, used as the pivot for the pinch.
	 */
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/**
	 * fitCenter then replaces the constrained matrix with a fitted, centered one. The parent
	 * constructor may set an image before the fields exist; the first layout fits it then.
	 */
	protected void updateMatrix() {
		if (imageMatrix == null)
			return;
		constrainMatrix(imageMatrix, this);
	    setImageMatrix(imageMatrix);
	    fitCenter();
	}
	
	/**
	 * Discards the current scale and offset and fits the image by width, or by height for portrait
	 * images. For example, 2000x1000 in a 1000x1000 view gets a scale of 0.5 and a height of 500,
	 * so translate y is 250.
	 */
	public void fitCenter() {
		float[] m = new float[9];
		imageMatrix.getValues(m);

		int viewWidth = getWidth(); 
		int viewHeight = getHeight();

		Drawable drawable = getDrawable(); 
		if (drawable != null) {
			int intrinsicWidth = drawable.getIntrinsicWidth(); 
			int intrinsicHeight = drawable.getIntrinsicHeight();

			int width = (int)(intrinsicWidth * m[Matrix.MSCALE_X]); 
			int height = (int)(intrinsicHeight * m[Matrix.MSCALE_Y]);

			m[Matrix.MTRANS_X] = 0; 
			m[Matrix.MTRANS_Y] = 0;
	    
			boolean isVertical = false;
			if(intrinsicWidth < intrinsicHeight) {
				isVertical = true;
			}
			if(!isVertical) {
				m[Matrix.MSCALE_X] = (float)viewWidth / intrinsicWidth;
				m[Matrix.MSCALE_Y] = (float)viewWidth / intrinsicWidth;
			} 
			if(isVertical) {
				m[Matrix.MSCALE_X] = (float)viewHeight / intrinsicHeight;
				m[Matrix.MSCALE_Y] = (float)viewHeight / intrinsicHeight;
			} 
			width = (int)(intrinsicWidth * m[Matrix.MSCALE_X]); 
			height = (int)(intrinsicHeight * m[Matrix.MSCALE_Y]);
			// Only images larger than the view on some side are checked again for overflow.
			if(intrinsicWidth > viewWidth || intrinsicHeight > viewHeight) {
				if(width > viewWidth) {
					m[Matrix.MSCALE_X] = (float)viewWidth / intrinsicWidth;
					m[Matrix.MSCALE_Y] = (float)viewWidth / intrinsicWidth;
				}
				if(height > viewHeight) {
					m[Matrix.MSCALE_X] = (float)viewHeight / intrinsicHeight;
					m[Matrix.MSCALE_Y] = (float)viewHeight / intrinsicHeight;
				} 
			}
        
			width = (int)(intrinsicWidth * m[Matrix.MSCALE_X]); 
			height = (int)(intrinsicHeight * m[Matrix.MSCALE_Y]);
			if(width < viewWidth) {
				m[Matrix.MTRANS_X] = (float)viewWidth/2 - (float)width/2;
			}
			if(height < viewHeight) {
				m[Matrix.MTRANS_Y] = (float)viewHeight/2 - (float)height/2;
			}
			
			imageMatrix.setValues(m);
			setImageMatrix(imageMatrix);
		} 
	}
	
	@Override
	protected void onLayout (boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The view has its real size here, so each new image is fitted once, on its first layout.
		if(!isLaidOut) {
		    updateMatrix();
			isLaidOut = true;
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		ImageView imageView = (ImageView) view;
		// Masking drops the pointer index bits, so the down and up events of a second finger match
		// their cases.
		switch(event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				Logger.log("@@@@@ ACTION_DOWN");
				isMove = false;
				// Marks the start of the gesture; later moves rebuild from savedMatrix rather than
				// adding up deltas.
				savedMatrix.set(imageMatrix);
				startPoint.set(event.getX(), event.getY());
				touchMode = 1;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				Logger.log("@@@@@ ACTION_POINTER_DOWN");
				isClick = false;
				oldDist = spacing(event);
				// Fingers closer than 10 px do not start a zoom, which keeps newDist / oldDist
				// from dividing by a tiny distance.
				if (oldDist > 10f) {
					savedMatrix.set(imageMatrix);
					midPoint(midPoint, event);
					touchMode = 2;
				}
				break;
			case MotionEvent.ACTION_UP:
				Logger.log("@@@@@ ACTION_UP");
				Logger.log("@@@@@ isClick : " + isClick);
				Logger.log("@@@@@ isMove : " + isMove);
				// A tap ends here with no drag and no second finger; listener must be non-null at
				// this point.
				if(isClick && !isMove) {
					Logger.log("@@@@@ finish!!!!");
					listener.onBack();
				}
				isClick = true;
				// falls through to reset the touch mode
			case MotionEvent.ACTION_POINTER_UP:
				Logger.log("@@@@@ ACTION_POINTER_UP");
				touchMode = 0;
				break;
			case MotionEvent.ACTION_MOVE:    
				if (touchMode == 1) {
					// Each move restarts from savedMatrix, so the offset is the total distance
					// from startPoint.
					imageMatrix.set(savedMatrix);
					imageMatrix.postTranslate(event.getX() - startPoint.x, 
											event.getY() - startPoint.y); 
					isMove = true;
				} else if (touchMode == 2) {
					float newDist = spacing(event);
					if (newDist > 10f) {
						imageMatrix.set(savedMatrix);
						// For example, fingers 100 px apart at the start and 150 px apart now give
						// a scale of 1.5 about midPoint.
						float scale = newDist / oldDist; 
						imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
					}
				}
    			break;
		}
		// Every event, including down and up, is clamped and applied.
		constrainMatrix(imageMatrix, imageView);
		imageView.setImageMatrix(imageMatrix);
		// Consumes every event so the rest of the gesture keeps arriving.
		return true;
	}
	
	@Override
	public void setImageBitmap (Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		// Cleared so the next layout refits the new image at the final view size.
		isLaidOut = false;
		updateMatrix();
	}
	
	@Override
	public void setImageDrawable (Drawable drawable) {
		super.setImageDrawable(drawable);
		isLaidOut = false;
		updateMatrix();
	}
	
	@Override
	public void setImageResource (int resId) {
		super.setImageResource(resId);
		isLaidOut = false;
		updateMatrix();
	}
	
	/**
	 * Must be set before the first tap, since ACTION_UP calls it without a null check.
	 */
	public void setListener(BackPressListener listener) {
		this.listener = listener;
	}
}
