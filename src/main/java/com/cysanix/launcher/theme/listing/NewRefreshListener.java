/*
 * Swipe-to-refresh handler that makes the New tab fragment start loading again from the first
 * page.
 */
package com.cysanix.launcher.theme.listing;

import android.support.v4.widget.SwipeRefreshLayout;

class NewRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final NewFragment owner;

    NewRefreshListener(NewFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onRefresh() {
        // Forces a fresh page 1 request even while another is in flight, and flags it so deliver
        // replaces the rows.
        owner.refreshing = true;
        owner.loading = false;
        // pageIndex is static, so this reset is seen by every reader of NewFragment.pageIndex.
        NewFragment.pageIndex = 1;
        owner.loadItems();
    }
}
