package com.cysanix.launcher.theme.listing;

import android.view.View;

import com.cysanix.launcher.theme.model.ImageItem;

/**
 * Like button tap. The model and position are those bound to the cell at its last getView.
 */
class LikeButtonClickListener implements View.OnClickListener {
    final LikeAdapter owner;
    private final ImageItem _m;
    private final int position;

    LikeButtonClickListener(LikeAdapter adapter, ImageItem model, int position) {
        owner = adapter;
        _m = model;
        this.position = position;
    }

    public final void onClick(View v) {
        owner.owner.toggleLike(_m.imageIdx, _m.likeYn, position);
    }
}
