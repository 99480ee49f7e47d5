/*
 * Handles a tap on the grid's "more" cell. It first runs a storage permission check, then leaves
 * edit mode on the owning settings activity and refreshes its grid. Last, it opens a list dialog
 * of add-image options, and AutoChangeOptionSelectListener handles the choice.
 */
package com.cysanix.launcher.theme.activity;

import android.view.View;

import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.util.DialogManager;
import com.cysanix.launcher.theme.util.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

class AutoChangeOptionClickListener implements View.OnClickListener {
	final AutoWallpaperSettingAdapter adapter;

	AutoChangeOptionClickListener(AutoWallpaperSettingAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View v) {
		// A failed check returns at once, so edit mode and the grid stay as they were.
		if (!PermissionUtils.checkStoragePermission(adapter.activity)) {
			return;
		}

		// leave edit mode before showing the options
		if (adapter.activity.editing) {
			// Restores the non-editing toolbar: edit button text and selection, and the selection,
			// select-all and bottom areas.
			adapter.activity.editing = false;
			adapter.activity.editButton.setText(adapter.activity.getString(R.string.btn_edit_text));
			adapter.activity.editButton.setSelected(false);
			adapter.activity.selectedArea.setVisibility(View.VISIBLE);
			adapter.activity.selectAllButton.setVisibility(View.VISIBLE);
			adapter.activity.bottomArea.setVisibility(View.VISIBLE);
		}

		// Runs even when edit mode was already off, so every row redraws its selection mark
		// instead of the red delete button.
		adapter.activity.gridAdapter.notifyDataSetChanged();

		List<String> menuTitles = new ArrayList<String>();
		// Titles keep the order of menuTitleIds, so the position returned by the dialog lines up
		// with the switch cases in AutoChangeOptionSelectListener.
		for (int i = 0; i < AutoWallpaperSettingActivity.menuTitleIds.length; i++) {
			menuTitles.add(adapter.activity.getString(AutoWallpaperSettingActivity.menuTitleIds[i]));
		}
		DialogManager.showListDialog(adapter.activity, adapter.activity
				.getString(R.string.setting_theme_auto_change_option),
				menuTitles, new AutoChangeOptionSelectListener(this));
	}
}
