/*
 * Runnable that hides the detail activity's left and right buttons. It skips any button that is
 * null or is not currently shown on screen.
 */
package com.cysanix.launcher.theme.activity;

import android.view.View;

class HideOverlaysRunnable implements Runnable {
    final ImageDetailActivity activity;

    HideOverlaysRunnable(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.leftButton != null && this.activity.leftButton.isShown()) {
            this.activity.leftButton.setVisibility(View.GONE);
        }
        if (this.activity.rightButton != null && this.activity.rightButton.isShown()) {
            this.activity.rightButton.setVisibility(View.GONE);
        }
    }
}
