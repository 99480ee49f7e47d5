/*
 * Loads the next category page once scrolling comes to rest at the end of the list.
 */
package com.cysanix.launcher.theme.activity;

import android.widget.AbsListView;

class CategoryScrollListener implements AbsListView.OnScrollListener {
    final CategoryActivity activity;
    Boolean isAtBottom;
    
    CategoryScrollListener(CategoryActivity activity) {
        this.activity = activity;
        isAtBottom = false;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // At the bottom when the visible range reaches the total; for example, first 12 plus 6
        // visible is 18, which is at least 18 items. An empty list never counts.
        isAtBottom = totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount);
    }

    public void onScrollStateChanged(AbsListView view, int state) {
        // Acts only on the change to idle, so one fling gives one request rather than one per
        // scroll callback.
        if (state == SCROLL_STATE_IDLE && isAtBottom) {
            activity.executeNetTask();
        }
    }
}
