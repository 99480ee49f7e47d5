package com.cysanix.launcher.theme.activity;

import android.content.Context;
import android.support.v4.a.ai;
import android.support.v4.a.av;
import android.support.v4.a.w;

import com.cysanix.launcher.theme.listing.ImageDetailFragment;

class ImageDetailPagerAdapter extends av {
	final ImageDetailShareActivity activity;

	public ImageDetailPagerAdapter(ImageDetailShareActivity imagedetailshareactivity, ai ai1, Context context) {
		super(ai1);
		activity = imagedetailshareactivity;
	}

	public int b() {
		return activity.imageModels.size();
	}

	public w a(int i) {
		// Adds at most one fragment per call. With size 0 and i=0 it appends one; with size 2 and
		// i=1 it still appends a third.
		if (activity.fragments.size() - 1 <= i) {
			ImageDetailFragment imagedetailfragment = new ImageDetailFragment(activity.reservedIndex, activity.reservedCount);
			activity.fragments.add(imagedetailfragment);
		}
		return (w) activity.fragments.get(i);
	}

	/**
	 * Returns the same value for every object, whatever its position.
	 */
	public int a(Object obj) {
		return -2;
	}
}
