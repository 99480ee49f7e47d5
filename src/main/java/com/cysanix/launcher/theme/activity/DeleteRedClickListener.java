/*
 * The red delete button shown in edit mode. It makes the same confirmDelete call as the long-menu
 * delete, using the row's path.
 */
package com.cysanix.launcher.theme.activity;

import android.view.View;

class DeleteRedClickListener implements View.OnClickListener {
	final AutoWallpaperSettingAdapter adapter;
	private final String filePath;

	DeleteRedClickListener(AutoWallpaperSettingAdapter adapter, String filePath) {
		this.adapter = adapter;
		this.filePath = filePath;
	}

	public void onClick(View v) {
		adapter.activity.confirmDelete(filePath);
	}
}
