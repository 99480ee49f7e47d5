/*
 * Runs once on the first global layout of the local detail screen, guarded by isReady. It loads
 * imagePath through Picasso into a new LocalBitmapTarget and binds the image click, or, if the
 * image is not local, has the activity request the details.
 */
package com.cysanix.launcher.theme.activity;

import android.view.ViewTreeObserver;

import com.cysanix.launcher.theme.util.Logger;

class LocalInitialLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ImageDetailLocalActivity activity;

    LocalInitialLayoutListener(ImageDetailLocalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        if (!this.activity.isReady) {
            // The target is stored on the activity because Picasso holds targets only weakly.
            this.activity.imageTarget = new LocalBitmapTarget(this);
            if (this.activity.isLocal) {
                Logger.log("@@@@@ mOriginalImagePath : " + this.activity.imagePath);
                com.squareup.picasso.Picasso.with(this.activity).load(this.activity.imagePath).into(this.activity.imageTarget);
                this.activity.bindImageClick();
            } else {
                this.activity.requestDetail();
            }
            this.activity.isReady = true;
        }
    }
}
