/*
 * Picasso load callback for the image grid; it keeps its adapter but reacts to neither success nor
 * failure.
 */
package com.cysanix.launcher.theme.activity;

import com.squareup.picasso.Callback;

/**
 * Both callbacks are empty; the image load result is ignored.
 */
class ImageGridLoadCallback implements Callback {
	final ImageGridAdapter adapter;

	ImageGridLoadCallback(ImageGridAdapter adapter) {
		this.adapter = adapter;
	}

	public void onError() {
	}

	public void onSuccess() {
	}
}
