/*
 * Click handler for the auto-wallpaper setting screen: each click dismisses the dialog shown
 * through DialogManager, with no other effect on the activity.
 */
package com.cysanix.launcher.theme.activity;

import android.view.View;

import com.cysanix.launcher.theme.util.DialogManager;

class ActionClickListener implements android.view.View.OnClickListener {
    final AutoWallpaperSettingActivity activity;

    ActionClickListener(AutoWallpaperSettingActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        DialogManager.dismissDialog();
    }
}
