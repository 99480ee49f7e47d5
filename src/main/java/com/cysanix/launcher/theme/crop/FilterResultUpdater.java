/*
 * Runs on the wallpaper handler once filtering is done. It hides the progress view, shows the
 * filtered bitmap and sets filterApplied. Hiding the progress view also lets CropItemClickListener
 * accept the next filter tap.
 */
package com.cysanix.launcher.theme.crop;

import android.view.View;

class FilterResultUpdater implements Runnable {

	final FilterResultCallback callback;

	FilterResultUpdater(FilterResultCallback callback) {
		this.callback = callback;
	}

	public void run() {
		callback.wallpaper.progressView.setVisibility(View.GONE);
		callback.wallpaper.imageView.setBitmap(callback.wallpaper.filteredBitmap, true);
		callback.wallpaper.filterApplied = true;
	}
}
