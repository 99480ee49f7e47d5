/*
 * Background step that loads a preview bitmap from the source image when one exists, or otherwise
 * reuses the current bitmap. It posts the bitmap to the handler through PreviewBitmapUpdater and
 * blocks on a one-count latch until that update has run. It then runs cropSetupTask on this same
 * thread.
 */
package com.cysanix.launcher.theme.crop;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

class FilterPreviewTask implements Runnable {

	final CropWallpaper wallpaper;

	FilterPreviewTask(CropWallpaper cropWallpaper) {
		wallpaper = cropWallpaper;
	}

	public void run() {
		CountDownLatch latch = new CountDownLatch(1);
		Bitmap bitmap = wallpaper.sourceImage != null ? wallpaper.sourceImage.loadBitmap(-1, 0x4c4b40) : wallpaper.bitmap;
		wallpaper.handler.post(new PreviewBitmapUpdater(this, bitmap, latch));
		try {
			latch.await();
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		wallpaper.cropSetupTask.run();
	}
}
