/*
 * Scroll listener for the setting screen's grid that hides the activity's option panel on every
 * scroll state change, including when scrolling stops; onScroll does nothing.
 */
package com.cysanix.launcher.theme.activity;

import android.view.View;
import android.widget.AbsListView;

class HideOnScrollListener implements AbsListView.OnScrollListener {
    final AutoWallpaperSettingActivity activity;

    HideOnScrollListener(AutoWallpaperSettingActivity activity) {
        this.activity = activity;
    }

    public void onScroll(AbsListView absListView, int i, int j, int k) {
    }

    public void onScrollStateChanged(AbsListView absListView, int i) {
        if (activity.optionPanel != null) {
            activity.optionPanel.setVisibility(View.GONE);
        }
    }
}
