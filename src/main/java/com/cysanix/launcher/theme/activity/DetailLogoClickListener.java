/*
 * On a logo tap in the detail screen, records a Main_Logo_Click event and opens the main screen
 * with index 1 through the activity.
 */
package com.cysanix.launcher.theme.activity;

import android.view.View;

class DetailLogoClickListener implements View.OnClickListener {
    final ImageDetailActivity activity;

    DetailLogoClickListener(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.trackEvent("Event", "Main_Logo_Click");
        this.activity.openMainWithIndex(1);
    }
}
