/*
 * Handles taps on filter items. It acts only when a different item is tapped, no progress view is
 * showing and a bitmap exists. It then moves the selected state to the tapped item, records it,
 * and applies the filter whose index is stored as the view's Integer tag.
 */
package com.cysanix.launcher.theme.crop;

import android.view.View;

class CropItemClickListener implements View.OnClickListener {

	final CropWallpaper wallpaper;

	CropItemClickListener(CropWallpaper cropWallpaper) {
		wallpaper = cropWallpaper;
	}

	public void onClick(View view) {
		if (wallpaper.selectedFilterView != view && wallpaper.progressView.getVisibility() != View.VISIBLE
				&& wallpaper.bitmap != null) {
			if (wallpaper.selectedFilterView != null)
				wallpaper.selectedFilterView.setSelected(false);

			view.setSelected(true);

			wallpaper.selectedFilterView = view;
			wallpaper.applyFilter(((Integer) view.getTag()).intValue());
		}
	}
}
