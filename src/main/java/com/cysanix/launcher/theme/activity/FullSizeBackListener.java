/*
 * Passes the BackPressListener callback to the full-size image activity's standard onBackPressed
 * handling.
 */
package com.cysanix.launcher.theme.activity;

class FullSizeBackListener implements BackPressListener {
    final FullSizeImageActivity activity;

    FullSizeBackListener(FullSizeImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.onBackPressed();
    }
}
