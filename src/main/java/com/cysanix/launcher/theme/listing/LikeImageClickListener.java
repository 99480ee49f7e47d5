/*
 * Handles taps on a row's thumbnail. A single tap marks the item as seen, saves the list and
 * pageIndex to AppState, opens ImageDetailActivity for the item and sets needsRestore so that
 * LikeFragment.onResume restores from AppState on return. A double tap calls toggleLike, as the
 * like button does.
 */
package com.cysanix.launcher.theme.listing;

import android.content.Intent;
import android.view.View;

import com.cysanix.launcher.theme.activity.ImageDetailActivity;
import com.cysanix.launcher.theme.listener.DoubleClickListener;
import com.cysanix.launcher.theme.model.ImageItem;
import com.cysanix.launcher.theme.util.AppState;
import com.cysanix.launcher.theme.util.Logger;

class LikeImageClickListener extends DoubleClickListener {
    final LikeAdapter owner;
    private final ImageItem item;
    private final int position;

    LikeImageClickListener(LikeAdapter adapter, ImageItem item, int position) {
        owner = adapter;
        this.item = item;
        this.position = position;
    }

    public final void onSingleClick(View v) {
        // Set before the extras, so the detail screen always gets "N", and the redraw at the end
        // hides the row's badge.
        item.newYn = "N";

        Logger.log("@@@@@ mImageLikeYN : " + item.likeYn);

        AppState.setItems(owner.owner.items, LikeFragment.pageIndex);

        Intent i = new Intent(owner.owner.getActivity(), ImageDetailActivity.class);
        i.putExtra("IMAGE_DETAIL_IMAGE_IDX", item.imageIdx);
        i.putExtra("IMAGE_DETAIL_IMAGE_PATH", item.imagePath);
        i.putExtra("IMAGE_DETAIL_TITLE", item.title);
        i.putExtra("IMAGE_DETAIL_NEWYN", item.newYn);
        i.putExtra("IMAGE_DETAIL_ITEM_POSITION", position);
        i.putExtra("START_ACTIVITY_REQUESTS_CODE", 4);
        owner.owner.startActivity(i);
        owner.owner.needsRestore = true;
        owner.owner.adapter.notifyDataSetChanged();
    }

    public final void onDoubleClick(View v) {
        owner.owner.toggleLike(item.imageIdx, item.likeYn, position);
    }
}
