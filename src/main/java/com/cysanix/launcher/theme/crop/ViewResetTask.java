/*
 * Clears the wallpaper image view and then recycles the bitmap it was built with, the same steps
 * as ViewResetRecycleTask.
 */
package com.cysanix.launcher.theme.crop;

import android.graphics.Bitmap;

class ViewResetTask implements Runnable {

	private final Bitmap bitmap;
	final CropWallpaper wallpaper;

	ViewResetTask(CropWallpaper cropWallpaper, Bitmap bitmap) {
		wallpaper = cropWallpaper;
		this.bitmap = bitmap;
	}

	public void run() {
		wallpaper.imageView.clear();
		bitmap.recycle();
	}
}
