/*
 * Runnable that passes the bitmap given at construction to the wallpaper's applyBitmap when it
 * runs, so the call can be posted to a handler.
 */
package com.cysanix.launcher.theme.crop;

import android.graphics.Bitmap;

class ApplyBitmapTask implements Runnable {

	final CropWallpaper wallpaper;
	private final Bitmap bitmap;

	ApplyBitmapTask(CropWallpaper cropWallpaper, Bitmap bitmap) {
		wallpaper = cropWallpaper;
		this.bitmap = bitmap;
	}

	public void run() {
		wallpaper.applyBitmap(bitmap);
	}
}
