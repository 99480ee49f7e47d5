/*
 * On each global layout of the share detail screen, records the button and text area heights and
 * shows the first image model. That means loading its image into the first fragment and setting
 * its like, download and view counts and its like state.
 */
package com.cysanix.launcher.theme.activity;

import android.view.ViewTreeObserver;

import com.cysanix.launcher.theme.model.ImageItem;
import com.cysanix.launcher.theme.util.AppUtils;

class ShareInitialLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ImageDetailShareActivity activity;

    ShareInitialLayoutListener(ImageDetailShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // No guard stops repeats, so each layout pass measures again and reloads the first image.
        this.activity.buttonAreaHeight = this.activity.buttonArea.getHeight();
        this.activity.textAreaHeight = this.activity.textArea.getHeight();
        // imageModels and fragments must both be non-empty, since get(0) throws on an empty list.
        ImageItem firstModel = (ImageItem) this.activity.imageModels.get(0);
        ((com.cysanix.launcher.theme.listing.ImageDetailFragment) this.activity.fragments.get(0)).loadImage(firstModel.imagePath);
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
            // Only "Y" selects the like button and any other non-empty value clears it. An empty
            // value leaves it unchanged.
            if (firstModel.likeYn.equals("Y")) {
                this.activity.likeButton.setSelected(true);
            } else {
                this.activity.likeButton.setSelected(false);
            }
        }
    }
}
