/*
 * Confirms deleting one cached wallpaper file. It removes the file from disk and from the
 * activity's shared fileNames and selectedItems lists, clears the service's used-wallpaper set,
 * and falls back to option 5 when fewer than two images stay selected. In every case it dismisses
 * the dialog and refreshes the activity's select-all and count views.
 */
package com.cysanix.launcher.theme.activity;

import android.view.View;

import com.cysanix.launcher.theme.alarm.WallpaperAlarm;
import com.cysanix.launcher.theme.cache.CacheConfig;
import com.cysanix.launcher.theme.util.AppUtils;
import com.cysanix.launcher.theme.util.DialogManager;
import com.cysanix.launcher.theme.service.ChangeWallpaperService;

import java.io.File;

class DeleteConfirmClickListener implements android.view.View.OnClickListener {
    private final String fileName;
    final AutoWallpaperSettingActivity activity;

    DeleteConfirmClickListener(AutoWallpaperSettingActivity activity, String fileName) {
        this.activity = activity;
        this.fileName = fileName;
    }

    /**
     * Only an existing file is removed from disk, the file list, the gallery and the selection.
     */
    public void onClick(View view) {
        // The path is rootDir and the name joined without a separator, so rootDir has to end with
        // one to point inside that folder.
        File file = new File(CacheConfig.rootDir + fileName);
        if (file.exists()) {
            file.delete();

            int pos = activity.fileNames.indexOf(fileName);
            activity.fileNames.remove(pos);
            AppUtils.removeFileFromGallery(activity.getApplicationContext(), CacheConfig.rootDir + fileName);

            // indexOf gives -1 for a file that was never selected, and then the selection is left
            // alone.
            int checkItemIndex = activity.selectedItems.indexOf(fileName);
            if (checkItemIndex > -1) {
                activity.selectedItems.remove(checkItemIndex);
            }

            // Used wallpapers are forgotten because the file set changed.
            ChangeWallpaperService.usedWallpapers.clear();
            // Fewer than two selected images stops the alarm and falls back to option 5.
            if (activity.selectedItems.size() < 2) {
                WallpaperAlarm.cancelAlarm();
                activity.currentOption = 5;
                activity.showOption(activity.currentOption);
            }
            // The grid redraws only after both lists have been updated.
            activity.gridAdapter.notifyDataSetChanged();
            DialogManager.dismissDialog();
        }
        // Dialog dismissal and the count refresh run even when the file was already gone.
        DialogManager.dismissDialog();
        activity.updateSelectAll();
        activity.updateSelectedCount();
    }
}
