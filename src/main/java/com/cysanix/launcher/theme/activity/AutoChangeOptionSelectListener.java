/*
 * Acts on the chosen entry of the add-image list dialog by starting an activity for a result, then
 * closes the dialog.
 */
package com.cysanix.launcher.theme.activity;

import android.content.Intent;
import android.provider.MediaStore;

import com.cysanix.launcher.theme.util.DialogManager;
import com.cysanix.launcher.theme.view.ItemSelectListener;

class AutoChangeOptionSelectListener implements ItemSelectListener {
	final AutoChangeOptionClickListener optionClickListener;

	AutoChangeOptionSelectListener(AutoChangeOptionClickListener optionClickListener) {
		this.optionClickListener = optionClickListener;
	}

	@Override
	public void onItemSelected(int position) {
		// Position 0 opens the in-app image picker (773), 1 the system gallery filtered to images
		// (769), and 2 the recommend screen flagged as opened from settings (772). The settings
		// activity tells the results apart by these request codes. Any other position starts
		// nothing.
		switch (position) {
		case 0:
			Intent imageSelect = new Intent(optionClickListener.adapter.activity, ImageSelectActivity.class);
			optionClickListener.adapter.activity.startActivityForResult(imageSelect, 773);
			break;
		case 1:
			Intent imgIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			imgIntent.setType("image/*");
			optionClickListener.adapter.activity.startActivityForResult(imgIntent, 769);
			break;
		case 2:
			Intent wallpaperIntent = new Intent(optionClickListener.adapter.activity, AutoWallpaperRecommendActivity.class);
			wallpaperIntent.putExtra("IS_FROM_WALLPAPER_SETTING", true);
			optionClickListener.adapter.activity.startActivityForResult(wallpaperIntent, 772);
			break;
		}

		// Dismissed for every position, including ones the switch does not handle.
		DialogManager.dismissListDialog();
	}
}
