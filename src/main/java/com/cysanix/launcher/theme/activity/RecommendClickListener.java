/*
 * Handles a click on the recommend screen only by dismissing the dialog that DialogManager holds,
 * so the screen stays open.
 */
package com.cysanix.launcher.theme.activity;

import android.view.View;

import com.cysanix.launcher.theme.util.DialogManager;

class RecommendClickListener implements android.view.View.OnClickListener {
	final AutoWallpaperRecommendActivity activity;

	RecommendClickListener(AutoWallpaperRecommendActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		DialogManager.dismissDialog();
	}
}
