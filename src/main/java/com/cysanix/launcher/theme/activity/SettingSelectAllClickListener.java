/*
 * Toggles selecting every file on the setting screen. It rebuilds the activity's selectedItems
 * from fileNames, picks option 4 or 5 from the resulting count, and refreshes the grid and the
 * counters.
 */
package com.cysanix.launcher.theme.activity;

import android.view.View;

import com.cysanix.launcher.theme.util.PermissionUtils;

class SettingSelectAllClickListener implements android.view.View.OnClickListener {
    final AutoWallpaperSettingActivity activity;

    SettingSelectAllClickListener(AutoWallpaperSettingActivity activity) {
        this.activity = activity;
    }

    /**
     * Needs storage permission and at least one file; otherwise nothing changes.
     */
    public void onClick(View view) {
        if (!PermissionUtils.checkStoragePermission(activity)) {
            return;
        }

        if (activity.fileNames.size() == 0) {
            return;
        }

        // Cleared first, so deselecting all leaves the selection empty.
        activity.selectedItems.clear();
        // The button's own selected state decides the direction and is flipped here, so one tap
        // selects everything and the next tap clears it.
        if (activity.selectAllButton.isSelected()) {
            activity.selectAllButton.setSelected(false);
        } else {
            activity.selectAllButton.setSelected(true);

            for (String fileName : activity.fileNames) {
                // Empty names and the "TYPE_MORE" placeholder are never selectable.
                if (!fileName.equals("") && !fileName.equals("TYPE_MORE")) {
                    activity.selectedItems.add(fileName);
                }
            }
        }

        // Fewer than two images forces option 5, which blocks the interval list; otherwise option
        // 4 is set.
        if (activity.selectedItems.size() < 2) {
            // Example: fileNames of "a", "b" and "TYPE_MORE" selects two names, which gives option
            // 4; with only "a" and "TYPE_MORE" it gives option 5.
            activity.currentOption = 5;
        } else {
            activity.currentOption = 4;
        }
        activity.showOption(activity.currentOption);

        activity.gridAdapter.notifyDataSetChanged();
        activity.updateSelectedCount();
        activity.updateSelectAll();
    }
}
