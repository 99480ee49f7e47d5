/*
 * Keeps a download cell's image view in the view's tag so the cell can be reused.
 */
package com.cysanix.launcher.theme.listing;

import android.widget.ImageView;

class DownloadViewHolder {

    final DownloadAdapter adapter;

    DownloadViewHolder(DownloadAdapter adapter) {
        this.adapter = adapter;
    }

    ImageView thumbnail;
}
