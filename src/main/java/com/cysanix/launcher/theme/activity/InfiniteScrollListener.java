package com.cysanix.launcher.theme.activity;

import android.widget.AbsListView;

class InfiniteScrollListener implements AbsListView.OnScrollListener {
	Boolean atEnd;
	final ImageSelectActivity activity;

	InfiniteScrollListener(ImageSelectActivity imageselectactivity) {
		activity = imageselectactivity;
		atEnd = Boolean.valueOf(false);
	}

	/**
	 * Example: first 10 visible, 6 shown, 16 total gives at end. k>0 keeps an empty list from
	 * counting as the end.
	 */
	public void onScroll(AbsListView abslistview, int i, int j, int k) {
		if (k > 0 && i + j >= k)
			atEnd = Boolean.valueOf(true);
		else
			atEnd = Boolean.valueOf(false);
	}

	/**
	 * 0 is SCROLL_STATE_IDLE, so the next page loads only once scrolling stops at the end.
	 */
	public void onScrollStateChanged(AbsListView abslistview, int i) {
		if (i == 0 && atEnd.booleanValue())
			activity.loadNextPage();
	}
}
