/*
 * On pull to refresh, resets paging to page 1, empties the image list and loads from the start
 * again.
 */
package com.cysanix.launcher.theme.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final ImageSelectActivity activity;

	RefreshListener(ImageSelectActivity activity) {
		this.activity = activity;
	}

	public void onRefresh() {
		activity.hasMore = true;
		activity.loading = false;
		activity.page = 1;
		activity.images.clear();
		activity.loadNextPage();
	}
}
