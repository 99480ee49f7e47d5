/*
 * Handles taps on one category grid item. A single tap records an event, publishes the activity's
 * image list and page to AppState, and opens ImageDetailActivity at this item. It then clears the
 * item's new flag and redraws the grid. A double tap toggles the like, as
 * CategoryItemClickListener does.
 */
package com.cysanix.launcher.theme.activity;

import android.content.Intent;
import android.view.View;

import com.cysanix.launcher.theme.listener.DoubleClickListener;
import com.cysanix.launcher.theme.model.ImageItem;
import com.cysanix.launcher.theme.util.AppState;

class CategoryItemHandler extends DoubleClickListener {
    final CategoryAdapter adapter;
    private final ImageItem item;
    private final int position;

    CategoryItemHandler(CategoryAdapter adapter, ImageItem itemModel, int index) {
        this.adapter = adapter;
        this.item = itemModel;
        this.position = index;
    }

    @Override
    public void onSingleClick(View v) {
        adapter.activity.trackEvent("Event", String.valueOf(adapter.activity.categoryBoardIdx));

        // The shared list and page are stored before the detail activity starts, because the
        // intent carries only the category fields, the image path and the position.
        AppState.setItems(adapter.activity.images, adapter.activity.currentPage);
        Intent intent = new Intent(adapter.activity, ImageDetailActivity.class);
        intent.putExtra("CATEGORY_BOARD_IDX", adapter.activity.categoryBoardIdx);
        intent.putExtra("CATEGORY_TITLE", adapter.activity.categoryTitle);
        intent.putExtra("CATEGORY_IMAGE_COUNT", adapter.activity.categoryImageCount);

        String imagePath = item.imagePath;
        intent.putExtra("IMAGE_DETAIL_IMAGE_PATH", imagePath);
        intent.putExtra("IMAGE_DETAIL_ITEM_POSITION", position);
        intent.putExtra("START_ACTIVITY_REQUESTS_CODE", 0);
        adapter.activity.startActivity(intent);

        // Makes the category activity reload when it resumes after the detail screen closes.
        adapter.activity.reloadOnResume = true;
        // Marks the item as seen locally, and the notifyDataSetChanged call below redraws the grid
        // with that change.
        item.newYn = "N";

        adapter.activity.gridAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDoubleClick(View v) {
        // Like 실행!
        adapter.activity.toggleLike(item.imageIdx, item.likeYn, position);
    }
}
