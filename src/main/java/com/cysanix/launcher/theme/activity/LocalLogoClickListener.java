/*
 * On a logo tap in the local detail screen, records a Main_Logo_Click event and opens the main
 * screen with index 1.
 */
package com.cysanix.launcher.theme.activity;

import android.view.View;

class LocalLogoClickListener implements View.OnClickListener {
    final ImageDetailLocalActivity activity;

    LocalLogoClickListener(ImageDetailLocalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.trackEvent("Event", "Main_Logo_Click");
        this.activity.openMain(1);
    }
}
