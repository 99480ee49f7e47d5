/*
 * Opens the detail screen for an ad tile in the top list when it is tapped, unless the list is
 * refreshing. It saves Top100Fragment's static items and page into AppState, starts
 * ImageDetailActivity with the ad's clickUrl as the image path, the row position and request code
 * 3, then flags the fragment for restore and redraws its list.
 */
package com.cysanix.launcher.theme.listing;

import android.content.Intent;
import android.view.View;

import com.cysanix.launcher.theme.activity.ImageDetailActivity;
import com.cysanix.launcher.theme.model.ImageItem;
import com.cysanix.launcher.theme.util.AppState;
import com.cysanix.launcher.theme.util.Logger;

class AdItemClickListener implements View.OnClickListener {

    final Top100Adapter adapter;
    private final ImageItem item;
	private final int position;

    AdItemClickListener(Top100Adapter adapter, ImageItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        Logger.log("@@@@@ AD iv_item");

        // Taps are ignored while refreshLayout.isRefreshing() is true.
        if (!adapter.fragment.refreshLayout.isRefreshing()) {

            // Runs before startActivity, so AppState already holds the list and page when
            // ImageDetailActivity starts.
            AppState.setItems(Top100Fragment.items, Top100Fragment.page);

            Intent intent = new Intent(adapter.fragment.getActivity(), ImageDetailActivity.class);
            intent.putExtra("IMAGE_DETAIL_IMAGE_PATH", item.adInfo.clickUrl);
            intent.putExtra("IMAGE_DETAIL_ITEM_POSITION", position);
            intent.putExtra("START_ACTIVITY_REQUESTS_CODE", 3);
            adapter.fragment.startActivity(intent);

            adapter.fragment.restorePending = true;
            adapter.fragment.adapter.notifyDataSetChanged();
        }
    }
}
