/*
 * The long-press menu's delete button. It asks the settings activity to confirm deleting the row's
 * relative path.
 */
package com.cysanix.launcher.theme.activity;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
	final AutoWallpaperSettingAdapter adapter;
	private final String filePath;

	DeleteClickListener(AutoWallpaperSettingAdapter adapter, String filePath) {
		this.adapter = adapter;
		this.filePath = filePath;
	}

	public void onClick(View v) {
		adapter.activity.confirmDelete(filePath);
	}
}
