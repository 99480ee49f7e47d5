/*
 * Handles a tab click by switching the main pager to page 1, the featured page.
 */
package com.cysanix.launcher.theme.activity;

import android.view.View;

class TabClickListener implements android.view.View.OnClickListener {
	final MainActivity activity;

	TabClickListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.viewPager.setCurrentItem(1);
	}
}
