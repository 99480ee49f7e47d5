/*
 * Sends a like-button tap to LikeFragment.toggleLike with the row's id and position; likeYn is
 * read from the item at tap time, so changes made since the row was bound by deliver are seen.
 */
package com.cysanix.launcher.theme.listing;

import android.view.View;

import com.cysanix.launcher.theme.model.ImageItem;

class LikeButtonClickListener implements View.OnClickListener {
    final LikeAdapter owner;
    private final ImageItem item;
    private final int position;

    LikeButtonClickListener(LikeAdapter adapter, ImageItem item, int position) {
        owner = adapter;
        this.item = item;
        this.position = position;
    }

    public final void onClick(View v) {
        owner.owner.toggleLike(item.imageIdx, item.likeYn, position);
    }
}
