/*
 * Closes the storage dialog and opens this app's details page in system settings, where
 * permissions can be granted, then finishes the popup.
 */
package com.cysanix.launcher.theme.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class SettingsClickListener implements android.view.View.OnClickListener {
	final PopupActivity activity;

	SettingsClickListener(PopupActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.storageDialog.dismiss();
		Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + activity.getPackageName()));
		activity.startActivity(intent);
		activity.finish();
	}
}
