/*
 * Decodes an image from a content Uri in two passes. The first pass reads only its bounds, and the
 * second decodes a power-of-two subsample chosen from those bounds, so a large image is never held
 * at full size.
 */
package com.cysanix.launcher.theme.view.crop;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileNotFoundException;

/**
 * The image behind a Uri, decoded again at the size it is needed.
 */
public class CropSourceImage {

	private final ContentResolver contentResolver;
	private final Uri uri;

	public CropSourceImage(ContentResolver contentResolver, Uri uri) {
		this.contentResolver = contentResolver;
		this.uri = uri;
	}

	/**
	 * Halves the size until the shorter side is at most minSide (-1 for no limit) and the image
	 * has at most maxPixels pixels. Returns an RGB_565 bitmap, or null when the Uri can't be read.
	 */
	public Bitmap loadBitmap(int minSide, int maxPixels) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(contentResolver.openInputStream(uri), null, options);
			int width = options.outWidth;
			int height = options.outHeight;
			int sampleSize = 1;
			// Example: 4000x3000 with maxPixels 1000000 and no minSide tries 1 (12000000 pixels),
			// then 2 (3000000), and stops at 4 (1000x750 = 750000).
			while (width / sampleSize * (height / sampleSize) > maxPixels
					|| (minSide > 0 && Math.min(width, height) / sampleSize > minSide))
				sampleSize *= 2;

			options.inJustDecodeBounds = false;
			options.inSampleSize = sampleSize;
			// RGB_565 takes two bytes per pixel and keeps no alpha.
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			return BitmapFactory.decodeStream(contentResolver.openInputStream(uri), null, options);
		} catch (FileNotFoundException e) {
			return null;
		}
	}
}
