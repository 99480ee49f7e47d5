/*
 * Handles a tap on the detail image. An address on the image host opens FullSizeImageActivity with
 * that address, any other path opens the stored link with ACTION_VIEW if one is set, and an empty
 * path does nothing.
 */
package com.cysanix.launcher.theme.listing;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cysanix.launcher.theme.activity.FullSizeImageActivity;
import com.cysanix.launcher.theme.util.AppUtils;

/**
 * 상세 이미지 클릭시 원본 열기 리스너
 * 
 */
class ImageOpenListener implements View.OnClickListener {
	final ImageDetailFragment fragment;

	ImageOpenListener(ImageDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (!AppUtils.isNullOrEmpty(fragment.imagePath)) {
			if (fragment.imagePath.contains("https://pics.imagehost.example")) {
				Intent intent = new Intent(fragment.getActivity(),
						FullSizeImageActivity.class);
				// The full-size screen reads the address from this extra key.
				intent.putExtra("IMAGE_DETAIL_IMAGE_PATH", fragment.imagePath);

				fragment.startActivity(intent);
			} else {
				if (!AppUtils.isNullOrEmpty(fragment.linkUrl)) {
					Intent myIntent = new Intent(
							Intent.ACTION_VIEW);
					myIntent.setData(Uri.parse(fragment.linkUrl));
					fragment.startActivity(myIntent);
				}
			}
		}
	}
}
