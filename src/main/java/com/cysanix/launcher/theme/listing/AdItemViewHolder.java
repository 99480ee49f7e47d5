/*
 * Holds the image views and like button of one ad tile; each view field stays null until assigned.
 */
package com.cysanix.launcher.theme.listing;

import android.widget.Button;
import android.widget.ImageView;

class AdItemViewHolder {

    final Top100Adapter adapter;

    AdItemViewHolder(Top100Adapter adapter) {
        this.adapter = adapter;
    }

    ImageView thumbnail;
    ImageView newBadge;
    ImageView adBadge;
    ImageView appIcon;
    Button likeButton;
}
