/*
 * Receives the filtered bitmap from the filter pipeline, stores it on the wallpaper, and posts
 * FilterResultUpdater so the view changes on the handler's thread.
 */
package com.cysanix.launcher.theme.crop;

import android.graphics.Bitmap;

import com.d.a.a.gpufilter.BitmapCallback;

class FilterResultCallback implements BitmapCallback {

	final CropWallpaper wallpaper;

	FilterResultCallback(CropWallpaper cropWallpaper) {
		wallpaper = cropWallpaper;
	}

	public void onBitmapReady(Bitmap bitmap) {
		wallpaper.filteredBitmap = bitmap;
		wallpaper.handler.post(new FilterResultUpdater(this));
	}
}
