package com.cysanix.launcher.theme.listing;

import android.content.Intent;
import android.view.View;

import com.cysanix.launcher.theme.activity.ImageDetailActivity;
import com.cysanix.launcher.theme.listener.DebounceClickListener;
import com.cysanix.launcher.theme.model.ImageItem;
import com.cysanix.launcher.theme.util.AppState;
import com.cysanix.launcher.theme.util.Logger;

/**
 * Single tap opens the image detail screen. Double tap toggles the like, the same as the like
 * button.
 */
class LikeImageClickListener extends DebounceClickListener {
    final LikeAdapter owner;
    private final ImageItem _m;
    private final int position;

    LikeImageClickListener(LikeAdapter adapter, ImageItem model, int position) {
        owner = adapter;
        _m = model;
        this.position = position;
    }

    public final void onSingleClick(View v) {
        ImageItem _m = this._m;
        // Cleared before the extras are filled, so the detail screen always receives "N" and the
        // badge disappears on redraw.
        _m.newYn = "N";

        Logger.log("@@@@@ mImageLikeYN : " + _m.likeYn);

        // Saves the list and page so the restore branch keyed by needsRestore can bring them back.
        AppState.setItems(owner.owner.items, LikeFragment.pageIndex);

        Intent i = new Intent(owner.owner.getActivity(), ImageDetailActivity.class);
        i.putExtra("IMAGE_DETAIL_IMAGE_IDX", _m.imageIdx);
        i.putExtra("IMAGE_DETAIL_IMAGE_PATH", _m.imagePath);
        i.putExtra("IMAGE_DETAIL_TITLE", _m.title);
        i.putExtra("IMAGE_DETAIL_NEWYN", _m.newYn);
        i.putExtra("IMAGE_DETAIL_ITEM_POSITION", position);
        i.putExtra("START_ACTIVITY_REQUESTS_CODE", 4);
        owner.owner.startActivity(i);
        owner.owner.needsRestore = true;
        owner.owner.adapter.notifyDataSetChanged();
    }

    public final void onDoubleClick(View v) {
        owner.owner.toggleLike(_m.imageIdx, _m.likeYn, position);
    }
}
