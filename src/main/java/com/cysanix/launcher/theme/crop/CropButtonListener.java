/*
 * Click listener that forwards every click to the wallpaper's onCropButtonClick, whichever view
 * was clicked.
 */
package com.cysanix.launcher.theme.crop;

import android.view.View;

class CropButtonListener implements View.OnClickListener {

	final CropWallpaper wallpaper;

	CropButtonListener(CropWallpaper cropWallpaper) {
		wallpaper = cropWallpaper;
	}

	public void onClick(View view) {
		wallpaper.onCropButtonClick();
	}
}
