/*
 * Holds one grid cell's views so ImageGridAdapter can reuse a cell without looking them up again.
 */
package com.cysanix.launcher.theme.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class ViewHolder {
	final ImageGridAdapter adapter;

	ImageView badge;
	Button likeButton;
	RelativeLayout dimView;
	ImageView thumbnail;

	ViewHolder(ImageGridAdapter adapter) {
		this.adapter = adapter;
	}
}
