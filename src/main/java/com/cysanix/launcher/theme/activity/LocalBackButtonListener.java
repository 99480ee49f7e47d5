/*
 * Click listener that sends a button tap on the local image detail screen to the activity's
 * onBackPressed handling.
 */
package com.cysanix.launcher.theme.activity;

import android.view.View;

class LocalBackButtonListener implements View.OnClickListener {
    final ImageDetailLocalActivity activity;

    LocalBackButtonListener(ImageDetailLocalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
