/*
 * Sends taps on its view to the category activity's onBackPressed, so they follow BaseActivity's
 * back handling.
 */
package com.cysanix.launcher.theme.activity;

import android.view.View;

class CategoryBackClickListener implements View.OnClickListener {
    final CategoryActivity activity;
    
    CategoryBackClickListener(CategoryActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.onBackPressed();
    }
}
