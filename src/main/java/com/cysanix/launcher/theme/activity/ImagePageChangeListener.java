package com.cysanix.launcher.theme.activity;

import android.support.v4.view.cs;

import com.cysanix.launcher.theme.model.ImageItem;
import com.cysanix.launcher.theme.util.AppUtils;

/**
 * Reacts to page changes in the detail pager: it points the pending save path at the new page's
 * image and refreshes the counters and the like state.
 */
class ImagePageChangeListener implements cs {
	final ImageDetailShareActivity activity;

	ImagePageChangeListener(ImageDetailShareActivity imagedetailshareactivity) {
		activity = imagedetailshareactivity;
	}

	public void b(int i) {
	}

	public void a(int i, float f, int j) {
	}

	public void a(int i) {
		// Index i comes straight from the pager, so imageModels must hold an item at every page
		// index.
		ImageItem imageitem = (ImageItem) activity.imageModels.get(i);
		activity.pendingSavePath = activity.buildImageUrl(imageitem.id);
		// An empty count leaves the previous page's text in place; it does not clear it.
		if (!AppUtils.isNullOrEmpty(imageitem.likeCount))
			activity.likeCountView.setText(imageitem.likeCount);
		if (!AppUtils.isNullOrEmpty(imageitem.downloadCount))
			activity.downloadCountView.setText(imageitem.downloadCount);
		if (!AppUtils.isNullOrEmpty(imageitem.hitsCount))
			activity.hitsCountView.setText(imageitem.hitsCount);
		// The like button is touched only when likedFlag is present. Any value other than "Y"
		// unselects it.
		if (!AppUtils.isNullOrEmpty(imageitem.likedFlag))
			if (imageitem.likedFlag.equals("Y"))
				activity.likeButton.setSelected(true);
			else
				activity.likeButton.setSelected(false);
	}
}
