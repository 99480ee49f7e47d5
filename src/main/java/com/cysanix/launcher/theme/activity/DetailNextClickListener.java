/*
 * Records a next-button event and moves the pager to the item after currentItemPosition. The page
 * change listener then stores the new position.
 */
package com.cysanix.launcher.theme.activity;

import android.view.View;

class DetailNextClickListener implements View.OnClickListener {
    final ImageDetailActivity activity;

    DetailNextClickListener(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.trackEvent("Event", "Image_Nav_Next_Btn");
        activity.viewPager.setCurrentItem(activity.currentItemPosition + 1);
    }
}
