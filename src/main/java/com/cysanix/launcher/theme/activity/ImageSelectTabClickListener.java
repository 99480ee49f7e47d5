/*
 * Handles a tab click on the image selection screen by returning to the main screen with argument
 * 1.
 */
package com.cysanix.launcher.theme.activity;

import android.view.View;

class ImageSelectTabClickListener implements android.view.View.OnClickListener {
	final ImageSelectActivity activity;

	ImageSelectTabClickListener(ImageSelectActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.returnToMain(1);
	}
}
