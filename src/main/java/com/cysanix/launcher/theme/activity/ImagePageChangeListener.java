/*
 * Updates the detail screen's save target, counters and like state when the pager settles on a new
 * image.
 */
package com.cysanix.launcher.theme.activity;

import android.support.v4.view.ViewPager;

import com.cysanix.launcher.theme.model.ImageItem;
import com.cysanix.launcher.theme.util.AppUtils;

class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
	final ImageDetailShareActivity activity;

	ImagePageChangeListener(ImageDetailShareActivity activity) {
		this.activity = activity;
	}

	public void onPageScrollStateChanged(int i) {
	}

	public void onPageScrolled(int i, float f, int j) {
	}

	public void onPageSelected(int i) {
		ImageItem imageitem = (ImageItem) activity.imageModels.get(i);
		activity.pendingSavePath = activity.buildImageUrl(imageitem.imagePath);
		// A null or empty count leaves the text as it was, so a view can keep the previous image's
		// value.
		if (!AppUtils.isNullOrEmpty(imageitem.likeCount))
			activity.likeCountView.setText(imageitem.likeCount);
		if (!AppUtils.isNullOrEmpty(imageitem.wallpaperDownloadCount))
			activity.downloadCountView.setText(imageitem.wallpaperDownloadCount);
		if (!AppUtils.isNullOrEmpty(imageitem.viewCount))
			activity.hitsCountView.setText(imageitem.viewCount);
		// With likeYn "Y" the button is selected, any other non-empty value clears it, and an
		// empty one leaves it unchanged.
		if (!AppUtils.isNullOrEmpty(imageitem.likeYn))
			if (imageitem.likeYn.equals("Y"))
				activity.likeButton.setSelected(true);
			else
				activity.likeButton.setSelected(false);
	}
}
