/*
 * Serves the main pager from the activity's fragments array, creating a missing page through
 * createFragment.
 */
package com.cysanix.launcher.theme.activity;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.Fragment;

class MainPagerAdapter extends FragmentStatePagerAdapter {

	final MainActivity activity;

	public MainPagerAdapter(MainActivity activity, FragmentManager fm, Context context) {
		super(fm);
		this.activity = activity;
	}

	public int getCount() {
		// The page count is the array length, which includes slots not yet created.
		return activity.fragments.length;
	}

	public Fragment getItem(int i) {
		if(activity.fragments[i]==null) {
			activity.createFragment(i);
		}
		return activity.fragments[i];
	}
	
	/**
	 * POSITION_NONE makes every page rebuild on a data change.
	 */
	public int getItemPosition(Object obj) {
		return POSITION_NONE;
	}
}
