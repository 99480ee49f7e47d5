/*
 * Shows one image full size in a zoomable view, loaded with Picasso from the path in the
 * IMAGE_DETAIL_IMAGE_PATH extra.
 */
package com.cysanix.launcher.theme.activity;

import android.os.Bundle;

import com.squareup.picasso.Picasso;
import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.view.ZoomableImageView;

public class FullSizeImageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fullsize_image);

        trackEvent("Page", "View_Image_Full");

        String imagePath = getIntent().getStringExtra("IMAGE_DETAIL_IMAGE_PATH");

        ZoomableImageView iv = (ZoomableImageView) findViewById(R.id.iv_fullsize_image);
        iv.setListener(new FullSizeBackListener(this));

        // Picasso loads the image asynchronously into the view and reports the result to
        // EmptyPicassoCallback.
        Picasso.with(this).load(imagePath).into(iv, new EmptyPicassoCallback(this));
    }
}
