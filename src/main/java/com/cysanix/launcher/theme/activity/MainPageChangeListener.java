/*
 * Reacts to the main pager landing on a page: it creates that page's fragment if needed, asks it
 * to refresh, and marks the matching tab.
 */
package com.cysanix.launcher.theme.activity;

import android.support.v4.view.ViewPager;

import com.cysanix.launcher.theme.listing.CategoryFragment;
import com.cysanix.launcher.theme.listing.DownloadFragment;
import com.cysanix.launcher.theme.listing.FeaturedFragment;
import com.cysanix.launcher.theme.listing.LikeFragment;
import com.cysanix.launcher.theme.listing.NewFragment;
import com.cysanix.launcher.theme.listing.Top100Fragment;
import com.cysanix.launcher.theme.util.Logger;
import com.cysanix.launcher.theme.util.PermissionUtils;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {

	final MainActivity activity;

	MainPageChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onPageScrollStateChanged(int i) {
	}

	public void onPageScrolled(int i, float f, int j) {
	}

	public void onPageSelected(int i) {
		Logger.log("@@@@@ MainActivity / onPageSelected");
		// Page fragments are created lazily, so the refresh calls below depend on this step.
		if(activity.fragments[i]==null)
			activity.createFragment(i);
		// The cast for each index fixes the page order: 0 category, 1 featured, 2 new, 3 top 100,
		// 4 like and 5 downloads.
		if(i==0) {
			((CategoryFragment)activity.fragments[i]).reload();
		} else if(i==1) {
			((FeaturedFragment)activity.fragments[i]).refresh();
		} else if(i==2) {
			((NewFragment)activity.fragments[i]).refreshList();
		} else if(i==3) {
			((Top100Fragment)activity.fragments[i]).reload();
		} else if(i==4) {
			((LikeFragment)activity.fragments[i]).refreshList();
		} else if(i==5) {
			PermissionUtils.checkStoragePermission(activity);
			// Page 5 gets a new DownloadFragment each time, whatever the permission check
			// returned.
			activity.fragments[i] = new DownloadFragment();
		}
		activity.selectTab(i);
	}
}
