/*
 * Forwards any click to the recommend activity's onBackPressed, so the view behaves like the
 * system back key.
 */
package com.cysanix.launcher.theme.activity;

import android.view.View;

class AutoWallpaperRecommendBackListener implements View.OnClickListener {
    final AutoWallpaperRecommendActivity activity;

    AutoWallpaperRecommendBackListener(AutoWallpaperRecommendActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.onBackPressed();
    }
}
