/*
 * Per-cell tap handler for Top 100 theme images, created by Top100Adapter.getView with the item
 * and its position. A single tap saves the list and page in AppState, opens the detail screen with
 * request code 3 and sets restorePending. Top100Fragment.onResume then reloads the saved list and
 * page when the screen comes back.
 */
package com.cysanix.launcher.theme.listing;

import android.content.Intent;
import android.view.View;

import com.cysanix.launcher.theme.activity.ImageDetailActivity;
import com.cysanix.launcher.theme.listener.DoubleClickListener;
import com.cysanix.launcher.theme.model.ImageItem;
import com.cysanix.launcher.theme.util.AppState;

/**
 * Theme image tap. onSingleClick opens the detail screen and onDoubleClick sends a like change.
 * Both are ignored while refreshLayout.isRefreshing() is true.
 */
class Top100ImageClickListener extends DoubleClickListener {

    /**
     * Gives access to the fragment's refresh layout, adapter, restorePending and sendLikeUnlike.
     */
    final Top100Adapter adapter;
    private final ImageItem item;
    private final int position;

    Top100ImageClickListener(Top100Adapter adapter, ImageItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onSingleClick(View v) {

        if (!adapter.fragment.refreshLayout.isRefreshing()) {

            // The new badge is cleared before AppState.setItems, so the stored list carries the
            // cleared flag.
            item.newYn = "N";
            // The static page is stored with the list, and onResume restores both together.
            AppState.setItems(Top100Fragment.items, Top100Fragment.page);

            Intent intent = new Intent(adapter.fragment.getActivity(), ImageDetailActivity.class);
            intent.putExtra("IMAGE_DETAIL_IMAGE_PATH", item.imagePath);
            intent.putExtra("IMAGE_DETAIL_ITEM_POSITION", position);
            intent.putExtra("START_ACTIVITY_REQUESTS_CODE", 3);
            adapter.fragment.startActivity(intent);

            // Read by Top100Fragment.onResume, which swaps in the saved list and then clears this
            // flag.
            adapter.fragment.restorePending = true;
            // The redraw hides this cell's new badge, since the adapter shows it only for Y.
            adapter.fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDoubleClick(View v) {

        if (!adapter.fragment.refreshLayout.isRefreshing()) {
            // The current likeYn is sent together with the position. This is the same call the
            // like button makes.
            adapter.fragment.sendLikeUnlike(item.imageIdx, item.likeYn, position);
        }
    }
}
