/*
 * Like button listener for a Top 100 theme cell, attached by Top100Adapter.getView. It uses the
 * same Top100Fragment.sendLikeUnlike path as a double tap on the image.
 */
package com.cysanix.launcher.theme.listing;

import android.view.View;

import com.cysanix.launcher.theme.model.ImageItem;

/**
 * Like button handler. It is skipped while refreshLayout.isRefreshing() is true, and it sends the current
 * likeYn.
 */
class Top100LikeClickListener implements View.OnClickListener {

    final Top100Adapter adapter;
    private final ImageItem item;
    private final int position;

    Top100LikeClickListener(Top100Adapter adapter, ImageItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        if (!adapter.fragment.refreshLayout.isRefreshing()) {
            // sendLikeUnlike chooses the action from this flag: Y sends unlike, and anything else
            // sends like.
            adapter.fragment.sendLikeUnlike(item.imageIdx, item.likeYn, position);
        }
    }
}
