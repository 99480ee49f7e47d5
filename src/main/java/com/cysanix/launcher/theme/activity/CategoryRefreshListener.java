/*
 * Swipe-to-refresh restarts paging. It marks the list to be cleared on load, resets the loading
 * flag, returns to page 1 and runs the network task again.
 */
package com.cysanix.launcher.theme.activity;

class CategoryRefreshListener implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
    final CategoryActivity activity;

    CategoryRefreshListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.clearOnLoad = true;
        activity.loading = false;
        activity.currentPage = 1;
        activity.executeNetTask();
    }
}
