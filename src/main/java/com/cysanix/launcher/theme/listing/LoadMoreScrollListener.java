/*
 * Asks NewFragment for the next page when scrolling comes to rest with the last item in view.
 */
package com.cysanix.launcher.theme.listing;

import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final NewFragment owner;
    boolean atBottom;

    LoadMoreScrollListener(NewFragment fragment) {
        owner = fragment;
        atBottom = false;
    }

    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first item 10, 5 visible and 15 in total gives true; an empty list is never at
        // the bottom.
        atBottom = ((totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount));
    }

    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Asks for the next page only once scrolling stops at the bottom.
        if (scrollState == SCROLL_STATE_IDLE && atBottom) {
            owner.loadItems();
        }
    }
}
