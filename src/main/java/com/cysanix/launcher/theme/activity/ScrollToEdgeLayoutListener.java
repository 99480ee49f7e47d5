/*
 * After the next layout, scrolls the main tab strip toward its far right (x 9999) for positions
 * above 3, otherwise back to the start.
 */
package com.cysanix.launcher.theme.activity;

import android.view.ViewTreeObserver;

class ScrollToEdgeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final MainActivity activity;
	private final int position;

	ScrollToEdgeLayoutListener(MainActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	public void onGlobalLayout() {
		// Removing itself first makes this run once, not on every later layout.
		activity.tabScrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		if(position>3)
			activity.tabScrollView.smoothScrollTo(9999, 0);
		else
			activity.tabScrollView.smoothScrollTo(0, 0);
	}
}
