/*
 * Runs on the first global layout of the image detail screen. It measures the button and text
 * areas, pads the fragment list up to the start position, and then either fills page 0 directly or
 * moves the pager to the start position. The measured heights are reused by every
 * ImageDetailFragment created later.
 */
package com.cysanix.launcher.theme.activity;

import android.view.ViewTreeObserver;

import com.cysanix.launcher.theme.model.ImageItem;
import com.cysanix.launcher.theme.util.AppUtils;

class DetailInitialLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ImageDetailActivity activity;

    DetailInitialLayoutListener(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // isReady is set at the end, so later layout passes do nothing.
        if (!this.activity.isReady) {
            // The views have no size until layout has run, so the heights are read here, before
            // any fragment is built with them.
            this.activity.buttonAreaHeight = this.activity.buttonAreaLayout.getHeight();
            this.activity.textAreaHeight = this.activity.textAreaLayout.getHeight();
            // Pads fragments so the start position has a fragment: with 3 children and position
            // 5, three are added.
            if (this.activity.viewPager.getChildCount() - 1 < this.activity.currentItemPosition) {
                int i = 0;
                while (i < this.activity.currentItemPosition - (this.activity.viewPager.getChildCount() - 1)) {
                    com.cysanix.launcher.theme.listing.ImageDetailFragment imageDetailFragment = new com.cysanix.launcher.theme.listing.ImageDetailFragment(this.activity.buttonAreaHeight, this.activity.textAreaHeight);
                    this.activity.fragments.add(imageDetailFragment);
                    i++;
                }
            }
            // ViewPager reports onPageSelected only when the selected item changes, so page 0
            // would get no callback and is filled here by hand.
            if (this.activity.currentItemPosition == 0) {
                // Requires imageList and fragments to be non-empty.
                ImageItem firstModel = (ImageItem) ImageDetailActivity.imageList.get(0);
                ((com.cysanix.launcher.theme.listing.ImageDetailFragment) this.activity.fragments.get(0)).loadImage(firstModel.imagePath);
                // Each count is written only when it is non-empty, so an empty value leaves the
                // view's previous text in place.
                if (!AppUtils.isNullOrEmpty(firstModel.likeCount)) {
                    this.activity.likeCountView.setText(firstModel.likeCount);
                }
                if (!AppUtils.isNullOrEmpty(firstModel.wallpaperDownloadCount)) {
                    this.activity.downloadCountView.setText(firstModel.wallpaperDownloadCount);
                }
                if (!AppUtils.isNullOrEmpty(firstModel.viewCount)) {
                    this.activity.hitsCountView.setText(firstModel.viewCount);
                }
                if (!AppUtils.isNullOrEmpty(firstModel.likeYn)) {
                    // Only "Y" selects the like button and any other non-empty value clears it. An
                    // empty value leaves it unchanged.
                    if (firstModel.likeYn.equals("Y")) {
                        this.activity.likeButton.setSelected(true);
                    } else {
                        this.activity.likeButton.setSelected(false);
                    }
                }
            } else {
                this.activity.viewPager.setCurrentItem(this.activity.currentItemPosition);
            }
            this.activity.isReady = true;
        }
    }
}
