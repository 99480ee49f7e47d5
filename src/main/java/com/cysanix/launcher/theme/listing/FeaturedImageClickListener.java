/*
 * Opens the detail screen for the image and index captured when its row was bound, and ignores
 * taps while a refresh runs.
 */
package com.cysanix.launcher.theme.listing;

import android.view.View;

import com.cysanix.launcher.theme.model.ImageItem;

/**
 * 이미지 아이템 click listener
 * 
 */
class FeaturedImageClickListener implements View.OnClickListener {
	private final ImageItem item;
	private final int position;
	final FeaturedAdapter owner;

	FeaturedImageClickListener(FeaturedAdapter adapter, ImageItem imageItem,
			int imagePosition) {
		owner = adapter;
		item = imageItem;
		position = imagePosition;
	}

	@Override
	public void onClick(View v) {
		// refresh ing 체크
		if (owner.fragment.refreshLayout.isRefreshing()) {
			// A refresh can replace items, so the captured position may no longer match the list.
			return;
		}

		// Uses the item and position captured at construction, so a rebound row needs a new
		// listener.
		FeaturedFragment
				.onImageSelected(owner.fragment, item.imagePath, item.httpUrl, position);
	}
}
