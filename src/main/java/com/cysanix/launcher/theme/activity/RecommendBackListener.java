/*
 * Click listener that sends a button tap on the recommend screen to the activity's onBackPressed
 * handling.
 */
package com.cysanix.launcher.theme.activity;

import android.view.View;

class RecommendBackListener implements View.OnClickListener {
    final AutoWallpaperRecommendActivity activity;

    RecommendBackListener(AutoWallpaperRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
