/*
 * Click listener for one category grid item that passes the item's image index, its current like
 * flag and its position to the category activity's toggleLike.
 */
package com.cysanix.launcher.theme.activity;

import android.view.View;

import com.cysanix.launcher.theme.model.ImageItem;

class CategoryItemClickListener implements View.OnClickListener {
    final CategoryAdapter adapter;
    private final ImageItem item;
    /**
     * Position is captured once, when the listener is built, and is not refreshed afterwards.
     */
    private final int position;

    CategoryItemClickListener(CategoryAdapter adapter, ImageItem itemModel, int index) {
        this.adapter = adapter;
        this.item = itemModel;
        this.position = index;
    }

    @Override
    public void onClick(View v) {
        // Like 실행!
        adapter.activity.toggleLike(item.imageIdx, item.likeYn, position);
    }
}
