package com.cysanix.launcher.theme.listing;

import android.view.View;

import com.cysanix.launcher.theme.model.ImageItem;

/**
 * Like button of a New tab cell.
 */
class GridLikeClickListener implements View.OnClickListener {
    final ImageGridAdapter owner;
    private final ImageItem _m;
    private final int position;

    GridLikeClickListener(ImageGridAdapter adapter, ImageItem model, int position) {
        owner = adapter;
        _m = model;
        this.position = position;
    }

    public final void onClick(View v) {
        owner.owner.toggleLike(_m.imageIdx, _m.likeYn, position);
    }
}
