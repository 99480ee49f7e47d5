/*
 * Click handler for the back control of an AutoWallpaperSettingActivity; it keeps that activity
 * only so it can finish it.
 */
package com.cysanix.launcher.theme.activity;

import android.view.View;

class AutoWallpaperSettingBackListener implements android.view.View.OnClickListener {
    final AutoWallpaperSettingActivity activity;

    AutoWallpaperSettingBackListener(AutoWallpaperSettingActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes the screen without writing any preferences, unlike SaveClickListener.
     */
    public void onClick(View view) {
        activity.finish();
    }
}
