/*
 * Runs on the wallpaper handler for FilterPreviewTask. It swaps in the preview bitmap when that
 * bitmap is non-null and different, recycling the old one only after the view has switched. It
 * centres the view if it is unzoomed, then counts down the latch so the waiting task resumes.
 */
package com.cysanix.launcher.theme.crop;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

class PreviewBitmapUpdater implements Runnable {

	final FilterPreviewTask task;
	private final Bitmap bitmap;
	private final CountDownLatch latch;

	PreviewBitmapUpdater(FilterPreviewTask task,
			Bitmap bitmap, CountDownLatch latch) {
		this.task = task;
		this.bitmap = bitmap;
		this.latch = latch;
	}

	public void run() {
		if (this.bitmap != task.wallpaper.bitmap && this.bitmap != null) {
			task.wallpaper.imageView.setBitmap(this.bitmap, true);
			task.wallpaper.bitmap.recycle();
			task.wallpaper.bitmap = this.bitmap;
		}
		if (task.wallpaper.imageView.getScale() == 1.0F)
			task.wallpaper.imageView.center(true, true);
		// Counting down last keeps FilterPreviewTask blocked until every change above is done.
		latch.countDown();
	}
}
