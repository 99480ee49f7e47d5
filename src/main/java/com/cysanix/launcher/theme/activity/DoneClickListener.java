/*
 * Closes the recommend screen after dismissing any dialog that DialogManager holds.
 */
package com.cysanix.launcher.theme.activity;

import android.content.Intent;
import android.view.View;

import com.cysanix.launcher.theme.util.DialogManager;

class DoneClickListener implements android.view.View.OnClickListener {
	final AutoWallpaperRecommendActivity activity;

	DoneClickListener(AutoWallpaperRecommendActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		DialogManager.dismissDialog();
		// When opened from wallpaper settings, the caller gets the downloaded image list under
		// DOWNLOAD_IMG_LIST, with the result code RESULT_CANCELED.
		if (activity.fromWallpaperSetting) {
			Intent intent = new Intent();
			intent.putStringArrayListExtra("DOWNLOAD_IMG_LIST", activity.downloadedImages);
			activity.setResult(android.app.Activity.RESULT_CANCELED, intent);
		}
		activity.finish();
	}
}
