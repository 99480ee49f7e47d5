/*
 * Finds faces in the wallpaper bitmap on a worker thread, then places crop highlight rectangles
 * over them. run shrinks the bitmap to at most 256 pixels wide, runs the platform FaceDetector for
 * up to three faces, and posts a CropResultUpdater to the wallpaper handler. That updater calls
 * back into showFaceCropRect for each face, or into showDefaultCropRect when none were found. The
 * fields faces, faceCount, scale and imageMatrix are written by run and read later by the show
 * methods, so run has to finish first.
 */
package com.cysanix.launcher.theme.crop;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.FaceDetector;

import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.view.crop.CropHighlightView;

class CropDetectTask implements Runnable {

	/**
	 * Detector output array; its length of three caps how many faces findFaces can report.
	 */
	FaceDetector.Face[] faces;
	Matrix imageMatrix;
	/**
	 * Holds the downscale factor from createScaledBitmap until run inverts it, after which it maps
	 * detector coordinates back to full-bitmap pixels.
	 */
	float scale = 1f;
	int faceCount;
	final CropWallpaper wallpaper;

	CropDetectTask(CropWallpaper cropWallpaper) {
		wallpaper = cropWallpaper;
		faces = new FaceDetector.Face[3];
	}

	/**
	 * Centres a crop rectangle when no face was found. Its side is 4/5 of the shorter bitmap side,
	 * then it is reshaped by the aspect ratio. Example: a 1000x800 bitmap at aspect 2:1 without
	 * full-size crop gives width 640 and height 320, placed at (180, 240).
	 */
	final void showDefaultCropRect() {

		CropHighlightView hv = new CropHighlightView(wallpaper.imageView);
		hv.setHandleDrawables(wallpaper.getResources().getDrawable(R.drawable.crop_handle),
				wallpaper.getResources().getDrawable(R.drawable.crop_handle),
				null);
		int width = wallpaper.bitmap.getWidth();
		int height = wallpaper.bitmap.getHeight();

		Rect imageRect = new Rect(0, 0, width, height);

		// Make the default size about 4/5 of the width or height
		int cropWidth = Math.min(width, height) * 4 / 5;
		int cropHeight = cropWidth;

		if (wallpaper.aspectX != 0 && wallpaper.aspectY != 0) {
			if (!wallpaper.fullSizeCrop) {
				if (wallpaper.aspectX > wallpaper.aspectY) {
					cropHeight = cropWidth * wallpaper.aspectY / wallpaper.aspectX;
				} else {
					cropWidth = cropHeight * wallpaper.aspectX / wallpaper.aspectY;
				}
			} else {
				// Full-size crop takes the largest rectangle of the aspect that fits. Example:
				// 1000x800 at 2:1 gives width 1600, which is clamped to 1000, so the height is
				// 500.
				if (wallpaper.aspectX != 0 && wallpaper.aspectY != 0) {
					if (wallpaper.aspectX > wallpaper.aspectY) {
						cropWidth = height * wallpaper.aspectX / wallpaper.aspectY;
						if (cropWidth > width)
							cropWidth = width;
						cropHeight = cropWidth * wallpaper.aspectY / wallpaper.aspectX;
					} else {
						cropHeight = width * wallpaper.aspectY / wallpaper.aspectX;
						if (cropHeight > height)
							cropHeight = height;
						cropWidth = cropHeight * wallpaper.aspectX / wallpaper.aspectY;
					}
				}
			}
		}

		int x = (width - cropWidth) / 2;
		int y = (height - cropHeight) / 2;

		RectF cropRect = new RectF(x, y, x + cropWidth, y + cropHeight);
		// The last argument marks the aspect as fixed only when both aspect values are nonzero.
		hv.setup(imageMatrix, imageRect, cropRect, wallpaper.circleCrop,
				wallpaper.aspectX != 0 && wallpaper.aspectY != 0);
		wallpaper.imageView.addHighlightView(hv);
	}

	/**
	 * Builds a square around the eye midpoint whose half-side is twice the eye distance. Both
	 * values are scaled back up to full-bitmap pixels by scale.
	 */
	final void showFaceCropRect(FaceDetector.Face f) {
		PointF eyesMP = new PointF();
		int radius = (int) (f.eyesDistance() * scale) * 2;
		f.getMidPoint(eyesMP);
		eyesMP.x *= scale;
		eyesMP.y *= scale;
		int midX = (int) eyesMP.x;
		int midY = (int) eyesMP.y;

		CropHighlightView hv = new CropHighlightView(wallpaper.imageView);

		hv.setHandleDrawables(wallpaper.getResources().getDrawable(R.drawable.crop_handle),
				wallpaper.getResources().getDrawable(R.drawable.crop_handle),
				null);
		int width = wallpaper.bitmap.getWidth();
		int height = wallpaper.bitmap.getHeight();

		Rect imageRect = new Rect(0, 0, width, height);

		RectF faceRect = new RectF(midX, midY, midX, midY);
		faceRect.inset(-radius, -radius);
		// Each edge overflow shrinks the rectangle by the same amount on all sides instead of
		// shifting it, so it stays centred on the eyes. Example: left at -20 pulls every side in
		// by 20.
		if (faceRect.left < 0) {
			faceRect.inset(-faceRect.left, -faceRect.left);
		}

		if (faceRect.top < 0) {
			faceRect.inset(-faceRect.top, -faceRect.top);
		}

		if (faceRect.right > imageRect.right) {
			faceRect.inset(faceRect.right - imageRect.right, faceRect.right
					- imageRect.right);
		}

		if (faceRect.bottom > imageRect.bottom) {
			faceRect.inset(faceRect.bottom - imageRect.bottom, faceRect.bottom
					- imageRect.bottom);
		}

		// Unless the aspect is free, the rectangle is widened or narrowed about its centre to
		// match the aspect. If the width that matches the height would exceed the image width, the
		// height is trimmed to match the width instead.
		if (!wallpaper.freeAspect) {
			float aspect = (float) wallpaper.aspectX / (float) wallpaper.aspectY;
			float ww = faceRect.height() * aspect;
			if (ww <= imageRect.width()) {
				float dw = (ww - faceRect.width()) / 2F;
				faceRect.inset(-dw, 0F);
			} else {
				ww = faceRect.width() / aspect;
				float dw = (faceRect.height() - ww) / 2F;
				faceRect.inset(0F, dw);
			}
		}

		hv.setup(imageMatrix, imageRect, faceRect, wallpaper.circleCrop,
				wallpaper.aspectX != 0 && wallpaper.aspectY != 0);
		wallpaper.imageView.addHighlightView(hv);
	}

	/**
	 * Returns a copy at most 256 pixels wide for the detector, or null when there is no bitmap.
	 * Example: a 1024-wide bitmap sets scale to 0.25, while narrower bitmaps leave scale at 1.
	 */
	private Bitmap createScaledBitmap() {

		if (wallpaper.bitmap == null)
			return null;

		if (wallpaper.bitmap.getWidth() > 256) {
			scale = 256.0F / wallpaper.bitmap.getWidth();
		}

		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		return Bitmap.createBitmap(wallpaper.bitmap, 0, 0,
				wallpaper.bitmap.getWidth(), wallpaper.bitmap.getHeight(), matrix, true);
	}

	public void run() {
		// Snapshot of the view's image matrix, which the highlight views use to map bitmap
		// coordinates onto the view.
		imageMatrix = wallpaper.imageView.getImageMatrix();

		Bitmap faceBitmap = createScaledBitmap();
		// Inverted so that multiplying detector coordinates gives full-size coordinates; for
		// example, 0.25 becomes 4.
		scale = 1f / scale;
		// With detection off or no bitmap, faceCount stays at zero and the default rectangle is
		// shown.
		if (faceBitmap != null && wallpaper.faceDetectionEnabled) {

			FaceDetector detector = new FaceDetector(faceBitmap.getWidth(),
					faceBitmap.getHeight(), faces.length);

			faceCount = detector.findFaces(faceBitmap, faces);
		}

		// createBitmap can return the source itself when no scaling happens, so only a distinct
		// copy is recycled.
		if (faceBitmap != null && faceBitmap != wallpaper.bitmap) {
			faceBitmap.recycle();
		}

		wallpaper.handler.post(new CropResultUpdater(this));
	}
}
