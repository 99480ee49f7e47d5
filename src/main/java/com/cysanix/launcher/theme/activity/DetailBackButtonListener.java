/*
 * Click listener that sends a button tap on the image detail screen to the activity's normal
 * onBackPressed handling.
 */
package com.cysanix.launcher.theme.activity;

import android.view.View;

class DetailBackButtonListener implements View.OnClickListener {
    final ImageDetailActivity activity;

    DetailBackButtonListener(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
