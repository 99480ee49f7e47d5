/*
 * Toggles the auto-wallpaper setting screen between normal and edit mode. It flips the activity's
 * shared editing flag and, in the same step, the button label, the button's selected state and the
 * visibility of three panels, then redraws the grid so cells reflect the new mode.
 */
package com.cysanix.launcher.theme.activity;

import android.view.View;

import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.util.PermissionUtils;

class EditToggleClickListener implements android.view.View.OnClickListener {
    final AutoWallpaperSettingActivity activity;

   EditToggleClickListener(AutoWallpaperSettingActivity activity) {
        this.activity = activity;
    }

    public void onClick(android.view.View view) {
        // Without storage permission the click is ignored and the mode stays as it was.
        if (!PermissionUtils.checkStoragePermission(activity)) {
            return;
        }

        if (activity.editing) {
            activity.editing = false;
            activity.editButton.setText(activity.getString(R.string.btn_edit_text));
            activity.editButton.setSelected(false);
            activity.selectedArea.setVisibility(View.VISIBLE);
            activity.selectAllButton.setVisibility(View.VISIBLE);
            activity.bottomArea.setVisibility(View.VISIBLE);
        } else {
            activity.editing = true;
            activity.editButton.setText(activity.getString(R.string.btn_done_text));
            activity.editButton.setSelected(true);
            activity.selectedArea.setVisibility(View.GONE);
            activity.selectAllButton.setVisibility(View.GONE);
            activity.bottomArea.setVisibility(View.GONE);
        }
        // Runs after both branches so the grid adapter redraws every cell against the new editing
        // value.
        activity.gridAdapter.notifyDataSetChanged();
    }
}
