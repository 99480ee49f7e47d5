/*
 * Closes the PopupActivity's storage dialog and then finishes the activity, so a click leaves the
 * popup entirely.
 */
package com.cysanix.launcher.theme.activity;

import android.view.View;

class DismissClickListener implements android.view.View.OnClickListener {
	final PopupActivity activity;

	DismissClickListener(PopupActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.storageDialog.dismiss();
		activity.finish();
	}
}
