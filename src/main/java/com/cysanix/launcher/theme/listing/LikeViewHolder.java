/*
 * Caches one row's thumbnail, new badge and like button, kept as the row's tag so recycled rows
 * skip findViewById.
 */
package com.cysanix.launcher.theme.listing;

import android.widget.Button;
import android.widget.ImageView;

class LikeViewHolder {
    final LikeAdapter owner;
    ImageView thumbnail;
    ImageView newBadge;
    Button likeButton;

    LikeViewHolder(LikeAdapter adapter) {
        owner = adapter;
    }
}
