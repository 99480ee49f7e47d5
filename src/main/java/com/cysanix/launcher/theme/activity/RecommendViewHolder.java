/*
 * Holds the views of one recommend-grid row for an AutoWallpaperRecommendActivity. Every view
 * field starts null until the code that inflates the row fills it in.
 */
package com.cysanix.launcher.theme.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/**
 * Caches a grid row's child views in the row tag, so lookups run only when the row is inflated.
 */
class RecommendViewHolder {
	ImageView thumbnail;
	View photoBox;
	View selectedMark;
	RelativeLayout progressLayout;
	ProgressBar progressBar;
	ImageView checkIcon;
	final AutoWallpaperRecommendActivity activity;

    RecommendViewHolder(AutoWallpaperRecommendActivity activity) {
        this.activity = activity;
    }

}
