package com.cysanix.launcher.theme.listing;

import android.view.View;

import com.cysanix.launcher.theme.model.ImageItem;

/**
 * Like button of a New tab cell.
 */
class GridLikeClickListener implements View.OnClickListener {
    final ImageGridAdapter owner;
    private final ImageItem item;
    private final int position;

    GridLikeClickListener(ImageGridAdapter adapter, ImageItem item, int position) {
        owner = adapter;
        this.item = item;
        this.position = position;
    }

    public final void onClick(View v) {
        owner.owner.toggleLike(item.imageIdx, item.likeYn, position);
    }
}
