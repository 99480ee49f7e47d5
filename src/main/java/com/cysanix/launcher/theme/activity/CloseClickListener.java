/*
 * Click handler that finishes the auto-wallpaper setting activity it was built with, closing the
 * screen without saving anything.
 */
package com.cysanix.launcher.theme.activity;

import android.view.View;

class CloseClickListener implements android.view.View.OnClickListener {
    final AutoWallpaperSettingActivity activity;

    CloseClickListener(AutoWallpaperSettingActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
