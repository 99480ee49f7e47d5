/*
 * On a logo tap in the share detail screen, records a Main_Logo_Click event and opens the main tab
 * with index 1.
 */
package com.cysanix.launcher.theme.activity;

import android.view.View;

class ShareLogoClickListener implements View.OnClickListener {
    final ImageDetailShareActivity activity;

    ShareLogoClickListener(ImageDetailShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.trackEvent("Event", "Main_Logo_Click");
        this.activity.openMainTab(1);
    }
}
