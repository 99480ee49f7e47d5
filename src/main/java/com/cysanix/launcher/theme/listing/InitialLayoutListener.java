/*
 * Starts the detail image's first load after a layout pass, choosing the host or the link route
 * from the stored address.
 */
package com.cysanix.launcher.theme.listing;

import android.view.ViewTreeObserver;

import com.cysanix.launcher.theme.util.AppUtils;

/**
 * detail scroll view globallayout listener
 * 
 */
class InitialLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ImageDetailFragment fragment;

	InitialLayoutListener(ImageDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGlobalLayout() {
		if (!fragment.loaded && !AppUtils.isNullOrEmpty(fragment.imagePath)) {
		    if(fragment.imagePath.contains("https://pics.imagehost.example")) {
		        fragment.loadImage(fragment.imagePath);
		    } else {
		        fragment.loadImageWithLink(fragment.imagePath, fragment.linkUrl, true);
		    }
			// Set whether or not the load went ahead, so this listener loads at most once.
			fragment.loaded = true;
		}
	}
}
