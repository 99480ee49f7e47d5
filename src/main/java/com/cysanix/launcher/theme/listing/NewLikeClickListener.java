/*
 * Click listener for the like button of a New tab cell; it passes the cell's image id, current
 * like flag and position to the owning fragment's toggleLike.
 */
package com.cysanix.launcher.theme.listing;

import android.view.View;

import com.cysanix.launcher.theme.model.ImageItem;

/**
 * Like button of a New tab cell.
 */
class NewLikeClickListener implements View.OnClickListener {
    final NewGridAdapter owner;
    private final ImageItem item;
    private final int position;

    NewLikeClickListener(NewGridAdapter adapter, ImageItem item, int position) {
        owner = adapter;
        this.item = item;
        this.position = position;
    }

    public final void onClick(View v) {
        owner.owner.toggleLike(item.imageIdx, item.likeYn, position);
    }
}
