package com.cysanix.launcher.theme.activity;

import android.widget.AbsListView;

class InfiniteScrollListener implements AbsListView.OnScrollListener {
	boolean atEnd;
	final ImageSelectActivity activity;

	InfiniteScrollListener(ImageSelectActivity activity) {
		this.activity = activity;
		atEnd = false;
	}

	/**
	 * Example: first 10 visible, 6 shown, 16 total gives at end. totalItemCount > 0 keeps an empty list from
	 * counting as the end.
	 */
	public void onScroll(AbsListView abslistview, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount)
			atEnd = true;
		else
			atEnd = false;
	}

	/**
	 * 0 is SCROLL_STATE_IDLE, so the next page loads only once scrolling stops at the end.
	 */
	public void onScrollStateChanged(AbsListView abslistview, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && atEnd)
			activity.loadNextPage();
	}
}
