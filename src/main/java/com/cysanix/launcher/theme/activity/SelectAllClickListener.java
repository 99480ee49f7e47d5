/*
 * Toggles selection of every downloadable recommended theme in AutoWallpaperRecommendActivity.
 * Clicks are ignored while downloading is true. When no unselected items remain, the button is
 * deselected and a toast reports that all images are already downloaded.
 */
package com.cysanix.launcher.theme.activity;

import android.view.View;
import android.widget.Toast;

import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.model.ThemeMeta;

import java.util.Iterator;

class SelectAllClickListener implements View.OnClickListener {
    final AutoWallpaperRecommendActivity activity;

    SelectAllClickListener(AutoWallpaperRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.downloading) {
            int unSelectedItemCount = activity.countUnselected();
            if (unSelectedItemCount == 0) {
                activity.selectAllButton.setSelected(false);
                Toast.makeText(activity, activity.getString(R.string.recommend_theme_already_all_images_downloaded), Toast.LENGTH_SHORT).show();
            } else {
                // If select-all is already on, both the selected labels and the pending tasks are
                // cleared.
                if (activity.selectAllButton.isSelected()) {
                    activity.selectedItems.clear();
                    activity.downloadTasks.clear();
                } else {
                    Iterator it = activity.recommendItems.iterator();
                    while (it.hasNext()) {
                        ThemeMeta item = (ThemeMeta) it.next();
                        // Adds only items whose label is non-empty, not yet selected and not
                        // already in the file list, creating one FileDownloadTask for each label
                        // added.
                        if (!item.label.equals("") && activity.selectedItems.indexOf(item.label) <= -1 && !activity.isInFileList(item.label)) {
                            activity.selectedItems.add(item.label);
                            activity.downloadTasks.add(new FileDownloadTask(activity, item.label));
                        }
                    }
                }
                // updateSelectAll runs after both the clear branch and the add branch.
                activity.updateSelectAll();
                return;
            }
        }
    }
}
