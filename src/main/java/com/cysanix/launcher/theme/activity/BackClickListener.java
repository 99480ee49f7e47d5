/*
 * Handles a click by passing it to the ImageSelectActivity's back handling, as if the back key
 * were pressed.
 */
package com.cysanix.launcher.theme.activity;

import android.view.View;

class BackClickListener implements android.view.View.OnClickListener {
	final ImageSelectActivity activity;

	BackClickListener(ImageSelectActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.onBackPressed();
	}
}
