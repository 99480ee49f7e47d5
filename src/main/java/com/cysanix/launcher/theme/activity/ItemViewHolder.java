/*
 * Holds the child views of one wallpaper grid row, stored as the row's tag. The adapter resets and
 * rebinds them on reuse, and the row's listeners toggle their visibility.
 */
package com.cysanix.launcher.theme.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ItemViewHolder {
	final AutoWallpaperSettingAdapter adapter;

	ItemViewHolder(AutoWallpaperSettingAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView thumbnail;
	View photoBox;
	TextView moreText;
	View selectedView;

	LinearLayout longMenu;
	Button setButton;
	Button deleteButton;

	Button deleteRedButton;
}
