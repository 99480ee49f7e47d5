/*
 * Supplies the detail pager with one ImageDetailFragment per page, created on demand and kept in
 * the activity's fragments list.
 */
package com.cysanix.launcher.theme.activity;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.Fragment;

import com.cysanix.launcher.theme.listing.ImageDetailFragment;

class ImageDetailPagerAdapter extends FragmentStatePagerAdapter {
	final ImageDetailShareActivity activity;

	public ImageDetailPagerAdapter(ImageDetailShareActivity activity, FragmentManager fm, Context context) {
		super(fm);
		this.activity = activity;
	}

	public int getCount() {
		return activity.imageModels.size();
	}

	public Fragment getItem(int i) {
		// A fragment is appended whenever i is at or past the last index. For an empty list and i
		// 0, one is added and then returned.
		if (activity.fragments.size() - 1 <= i) {
			ImageDetailFragment imagedetailfragment = new ImageDetailFragment(activity.buttonAreaHeight, activity.textAreaHeight);
			activity.fragments.add(imagedetailfragment);
		}
		return (Fragment) activity.fragments.get(i);
	}

	/**
	 * POSITION_NONE makes the pager rebuild every page when the data set changes.
	 */
	public int getItemPosition(Object obj) {
		return POSITION_NONE;
	}
}
