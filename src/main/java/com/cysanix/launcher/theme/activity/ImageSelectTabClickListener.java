package com.cysanix.launcher.theme.activity;

import android.view.View;

class ImageSelectTabClickListener implements android.view.View.OnClickListener {
	final ImageSelectActivity activity;

	ImageSelectTabClickListener(ImageSelectActivity imageselectactivity) {
		activity = imageselectactivity;
	}

	/**
	 * Passes 1 to returnToMain.
	 */
	public void onClick(View view) {
		activity.returnToMain(1);
	}
}
