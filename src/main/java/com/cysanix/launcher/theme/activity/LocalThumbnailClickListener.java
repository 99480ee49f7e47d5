/*
 * Click listener that toggles the like through the local detail activity. It passes the index
 * fixed at construction and the activity's likeYn as read at click time.
 */
package com.cysanix.launcher.theme.activity;

import android.view.View;

class LocalThumbnailClickListener implements View.OnClickListener {
    final ImageDetailLocalActivity activity;
    private final int index;

    LocalThumbnailClickListener(ImageDetailLocalActivity activity, int position) {
        this.activity = activity;
        this.index = position;
    }

    @Override
    public void onClick(View v) {
        this.activity.toggleLike(this.index, this.activity.likeYn);
    }
}
