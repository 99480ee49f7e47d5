/*
 * Closes the overlay permission dialog, stores PERMISSION_OVERLAY_NEVER_SHOW as true if its
 * checkbox is ticked, then finishes the popup.
 */
package com.cysanix.launcher.theme.activity;

import android.view.View;

import com.cysanix.launcher.theme.util.AutoBgPrefs;

class NeverShowClickListener implements android.view.View.OnClickListener {
	final PopupActivity activity;

	NeverShowClickListener(PopupActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.overlayDialog.dismiss();
		// Leaving the box unticked stores nothing, so an earlier stored value stays.
		if(activity.overlayDialog.isChecked()) {
			AutoBgPrefs prefs = AutoBgPrefs.getInstance(activity);
			prefs.putBoolean("PERMISSION_OVERLAY_NEVER_SHOW", true);
		}
		activity.finish();
	}
}
