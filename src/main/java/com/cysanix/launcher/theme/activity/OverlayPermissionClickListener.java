/*
 * Sends the user to the system screen that grants drawing over other apps for this package. It
 * stores the never-show choice first when ticked, then finishes the popup.
 */
package com.cysanix.launcher.theme.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cysanix.launcher.theme.util.AutoBgPrefs;

class OverlayPermissionClickListener implements android.view.View.OnClickListener {
	final PopupActivity activity;

	OverlayPermissionClickListener(PopupActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.overlayDialog.dismiss();
		if(activity.overlayDialog.isChecked()) {
			AutoBgPrefs prefs = AutoBgPrefs.getInstance(activity);
			prefs.putBoolean("PERMISSION_OVERLAY_NEVER_SHOW", true);
		}
		// The package: URI with this app's package name opens the settings for this app directly.
		Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + activity.getPackageName()));
		activity.startActivity(intent);
		activity.finish();
	}
}
