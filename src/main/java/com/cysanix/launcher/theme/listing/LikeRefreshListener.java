/*
 * On pull-to-refresh, restarts from page 1: reloading makes the answer replace items, and clearing
 * loading lets loadItems send even while an earlier request is unanswered.
 */
package com.cysanix.launcher.theme.listing;

import android.support.v4.widget.SwipeRefreshLayout;

class LikeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final LikeFragment owner;

    LikeRefreshListener(LikeFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onRefresh() {
        owner.reloading = true;
        owner.loading = false;
        LikeFragment.pageIndex = 1;
        owner.loadItems();
    }
}
