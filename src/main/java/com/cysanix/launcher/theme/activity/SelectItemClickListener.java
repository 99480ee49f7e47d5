/*
 * Toggles a thumbnail in the activity's selectedItems, then reapplies the auto-change option and
 * refreshes the select-all and count displays.
 */
package com.cysanix.launcher.theme.activity;

import android.view.View;

import com.cysanix.launcher.theme.util.Logger;

class SelectItemClickListener implements View.OnClickListener {
	final AutoWallpaperSettingAdapter adapter;
	private final String filePath;
	private final ItemViewHolder holder;

	SelectItemClickListener(AutoWallpaperSettingAdapter adapter, String filePath, ItemViewHolder holder) {
		this.adapter = adapter;
		this.filePath = filePath;
		this.holder = holder;
	}

	public void onClick(View v) {
		Logger.log("@@@@@ filePath : " + filePath);
		// The mark's visibility stands for the selection state. Removal goes by indexOf, so only
		// the first matching path is dropped.
		if (holder.selectedView.isShown()) {
			holder.selectedView.setVisibility(View.GONE);
			adapter.activity.selectedItems.remove(adapter.activity.selectedItems.indexOf(filePath));
		} else {
			holder.selectedView.setVisibility(View.VISIBLE);
			adapter.activity.selectedItems.add(filePath);
		}

		// a single selection forces option 5; leaving it falls back to option 4
		if (adapter.activity.selectedItems.size() <= 1) {
			adapter.activity.currentOption = 5;
		} else if (adapter.activity.currentOption == 5) {
			adapter.activity.currentOption = 4;
		}

		// With two or more selections any option other than 5 is kept. For example, going from one
		// to two items turns option 5 into 4, while option 3 stays 3. The option is reapplied on
		// every tap.
		adapter.activity.showOption(adapter.activity.currentOption);

		adapter.activity.updateSelectAll();
		adapter.activity.updateSelectedCount();
	}
}
