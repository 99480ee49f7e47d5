/*
 * Makes the row's image the wallpaper at once and turns the auto-change selection into that single
 * file. It decodes the cached file, rotates it by its EXIF angle and applies it. It then cancels
 * the wallpaper alarm, stores the path as the only saved item and hides the long menu.
 */
package com.cysanix.launcher.theme.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.alarm.WallpaperAlarm;
import com.cysanix.launcher.theme.cache.CacheConfig;
import com.cysanix.launcher.theme.util.WallpaperUtils;

class SetWallpaperClickListener implements View.OnClickListener {
	final AutoWallpaperSettingAdapter adapter;
	private final String filePath;

	SetWallpaperClickListener(AutoWallpaperSettingAdapter adapter, String filePath) {
		this.adapter = adapter;
		this.filePath = filePath;
	}

	public void onClick(View v) {
		try {
			String fullPath = CacheConfig.rootDir + filePath;
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Decodes at full 32-bit color before any rotation.
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			Bitmap bitmap = BitmapFactory.decodeFile(fullPath, options);
			// A missing or undecodable file gives null: no wallpaper and no toast, but the steps
			// after the try still run.
			if (bitmap != null) {
				int degree = WallpaperUtils.getExifRotation(fullPath);
				if (degree != 0) {
					bitmap = WallpaperUtils.rotateBitmap(bitmap, degree);
				}
				WallpaperUtils.setWallpaperFromBitmap(adapter.activity.getBaseContext(), bitmap);
				Toast.makeText(adapter.activity, adapter.activity.
						getString(R.string.store_imagnet_0003), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		WallpaperAlarm.cancelAlarm();

		adapter.activity.selectedItems.clear();
		adapter.activity.selectedItems.add(filePath);
        // The saved items key is cleared and then written with this one path, replacing any
        // earlier list.
        adapter.activity.userManager.remove("SP_AUTO_BG_ITEMS");
		adapter.activity.userManager.putString("SP_AUTO_BG_ITEMS", filePath);
		// Every row redraws its selection mark against the single-item list.
		adapter.activity.gridAdapter.notifyDataSetChanged();

		if (adapter.activity.optionPanel != null) {
			adapter.activity.optionPanel.setVisibility(View.GONE);
		}
	}
}
