/*
 * Handles taps on one New tab grid cell, holding that cell's item and position. A single tap
 * clears the item's new flag and saves the list and NewFragment.pageIndex in AppState. It then
 * opens ImageDetailActivity with the item's data and request code 2, sets needsRestore on the
 * owning fragment and redraws the grid. A double tap passes the item's id, current like flag and
 * position to the fragment's toggleLike.
 */
package com.cysanix.launcher.theme.listing;

import android.content.Intent;
import android.view.View;

import com.cysanix.launcher.theme.activity.ImageDetailActivity;
import com.cysanix.launcher.theme.listener.DoubleClickListener;
import com.cysanix.launcher.theme.model.ImageItem;
import com.cysanix.launcher.theme.util.AppState;

/**
 * New tab: a single tap opens the image detail screen (type 2), a double tap toggles the like.
 */
class NewImageClickListener extends DoubleClickListener {
    /**
     * Package-visible adapter reference; its owner field is the fragment that supplies items,
     * getActivity, startActivity, needsRestore and toggleLike.
     */
    final NewGridAdapter owner;
    private final ImageItem item;
    private final int position;

    NewImageClickListener(NewGridAdapter adapter, ImageItem item, int position) {
        owner = adapter;
        this.item = item;
        this.position = position;
    }

    public final void onSingleClick(View v) {
        item.newYn = "N";
        AppState.setItems(owner.owner.items, NewFragment.pageIndex);

        Intent i = new Intent(owner.owner.getActivity(), ImageDetailActivity.class);
        i.putExtra("IMAGE_DETAIL_IMAGE_IDX", item.imageIdx);
        i.putExtra("IMAGE_DETAIL_IMAGE_PATH", item.imagePath);
        i.putExtra("IMAGE_DETAIL_TITLE", item.title);
        // newYn was set to N a few lines up, so the detail screen always receives N here.
        i.putExtra("IMAGE_DETAIL_NEWYN", item.newYn);
        i.putExtra("IMAGE_DETAIL_ITEM_POSITION", position);
        i.putExtra("START_ACTIVITY_REQUESTS_CODE", 2);
        owner.owner.startActivity(i);
        // needsRestore is set only after startActivity has been called; the grid is redrawn after
        // it so the cell reflects the cleared flag.
        owner.owner.needsRestore = true;
        owner.notifyDataSetChanged();
    }

    public final void onDoubleClick(View v) {
        owner.owner.toggleLike(item.imageIdx, item.likeYn, position);
    }
}
