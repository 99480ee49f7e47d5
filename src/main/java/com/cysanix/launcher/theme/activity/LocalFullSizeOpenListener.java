/*
 * On click, opens FullSizeImageActivity with the local activity's imagePath as the
 * IMAGE_DETAIL_IMAGE_PATH extra. A null or empty path makes the click do nothing.
 */
package com.cysanix.launcher.theme.activity;

import android.content.Intent;
import android.view.View;

import com.cysanix.launcher.theme.util.AppUtils;

class LocalFullSizeOpenListener implements View.OnClickListener {
    final ImageDetailLocalActivity activity;

    LocalFullSizeOpenListener(ImageDetailLocalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.isNullOrEmpty(this.activity.imagePath)) {
            Intent intent = new Intent(this.activity, FullSizeImageActivity.class);
            intent.putExtra("IMAGE_DETAIL_IMAGE_PATH", this.activity.imagePath);
            this.activity.startActivity(intent);
        }
    }
}
