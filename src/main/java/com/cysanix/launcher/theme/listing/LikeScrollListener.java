/*
 * Loads the next page when the grid comes to rest at its end; onScroll only records whether the
 * last item is visible, and onScrollStateChanged acts on that when scrolling goes idle.
 */
package com.cysanix.launcher.theme.listing;

import android.widget.AbsListView;

class LikeScrollListener implements AbsListView.OnScrollListener {
    final LikeFragment owner;
    boolean atBottom;

    LikeScrollListener(LikeFragment fragment) {
        owner = fragment;
        atBottom = false;
    }

    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // First 10 plus 6 visible of 16 gives true; an empty grid never counts as at the bottom.
        atBottom = ((totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount));
    }

    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && atBottom) {
            owner.loadItems();
        }
    }
}
