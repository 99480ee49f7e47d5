/*
 * Records a previous-button event and moves the pager to the item before currentItemPosition. The
 * page change listener then stores the new position.
 */
package com.cysanix.launcher.theme.activity;

import android.view.View;

class DetailPrevClickListener implements View.OnClickListener {
    final ImageDetailActivity activity;

    DetailPrevClickListener(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.trackEvent("Event", "Image_Nav_Prev_Btn");
        activity.viewPager.setCurrentItem(activity.currentItemPosition - 1);
    }
}
