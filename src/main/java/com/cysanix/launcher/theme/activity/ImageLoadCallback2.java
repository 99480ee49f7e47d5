package com.cysanix.launcher.theme.activity;

import com.squareup.picasso.Callback;

/**
 * Both callbacks are empty; the image load result is ignored.
 */
class ImageLoadCallback2 implements Callback {
	final ImageGridAdapter adapter;

	ImageLoadCallback2(ImageGridAdapter imagegridadapter) {
		adapter = imagegridadapter;
	}

	public void onError() {
	}

	public void onSuccess() {
	}
}
