/*
 * Logs a "Main_Logo_Click" analytics event, then opens the main screen at index 1 through the
 * category activity.
 */
package com.cysanix.launcher.theme.activity;

import android.view.View;

class CategoryLogoClickListener implements View.OnClickListener {
    final CategoryActivity activity;

    CategoryLogoClickListener(CategoryActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.trackEvent("Event", "Main_Logo_Click");
        activity.openMainWithIndex(1);
    }
}
