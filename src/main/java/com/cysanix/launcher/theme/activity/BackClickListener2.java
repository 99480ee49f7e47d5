package com.cysanix.launcher.theme.activity;

import android.view.View;

class BackClickListener2 implements android.view.View.OnClickListener {
    final AutoWallpaperSettingActivity activity;

    BackClickListener2(AutoWallpaperSettingActivity autowallpapersettingactivity) {
        activity = autowallpapersettingactivity;
    }

    /**
     * Closes the screen without writing any preferences, unlike SaveClickListener.
     */
    public void onClick(View view) {
        activity.finish();
    }
}
