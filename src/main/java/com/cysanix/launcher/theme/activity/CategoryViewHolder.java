/*
 * Holds the action button and the left and right image views of one category grid row, together
 * with the owning adapter.
 */
package com.cysanix.launcher.theme.activity;

import android.widget.Button;
import android.widget.ImageView;

class CategoryViewHolder {
    Button actionButton;
    ImageView leftImage;
    ImageView rightImage;
    final CategoryAdapter adapter;

    CategoryViewHolder(CategoryAdapter adapter) {
        this.adapter = adapter;
    }
}
