/*
 * Clears the wallpaper image view, then recycles the bitmap passed in at construction.
 */
package com.cysanix.launcher.theme.crop;

import android.graphics.Bitmap;

class ViewResetRecycleTask implements Runnable {

	private final Bitmap bitmap;
	final CropWallpaper wallpaper;

	ViewResetRecycleTask(CropWallpaper cropWallpaper, Bitmap bitmap) {
		wallpaper = cropWallpaper;
		this.bitmap = bitmap;
	}

	public void run() {
		wallpaper.imageView.clear();
		bitmap.recycle();
	}
}
