package com.cysanix.launcher.theme.activity;

import com.e.b.m;

/**
 * Both callbacks are empty; the image load result is ignored.
 */
class ImageLoadCallback2 implements m {
	final ImageGridAdapter adapter;

	ImageLoadCallback2(ImageGridAdapter imagegridadapter) {
		adapter = imagegridadapter;
	}

	public void b() {
	}

	public void a() {
	}
}
