/*
 * Receives the downloaded detail image from Picasso and scales its size to the scroll view's
 * width. It then adds a spacer view to the fragment's image container: after the image when the
 * image fills the viewport, or before it to centre it vertically when it is shorter. Last, it pads
 * the container sideways if the scaled image is narrower and shows the bitmap. It reads and writes
 * the fragment's package fields directly.
 */
package com.cysanix.launcher.theme.listing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.cysanix.launcher.theme.ShopApplication;
import com.cysanix.launcher.theme.util.Logger;

/**
 * 상세화면 이미지 target
 * 
 */
class DetailBitmapTarget implements Target {
	final ImageDetailFragment fragment;

	DetailBitmapTarget(ImageDetailFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
		// A zero size means not yet measured; the first loaded image stores the scroll view's size
		// for later loads.
		if (fragment.scrollWidth == 0) {
			fragment.scrollWidth = fragment.scrollView.getWidth();
		}
		if (fragment.scrollHeight == 0) {
			fragment.scrollHeight = fragment.scrollView.getHeight();
		}

		int tempImageWidth = bitmap.getWidth();
		// Example: a 1080-wide scroll view and a 720x1280 bitmap give a ratio of 1.5, so the image
		// fills 1080x1920.
		float ratio = (float) fragment.scrollWidth / tempImageWidth;

		int tempImageHeight = (int) (bitmap.getHeight() * ratio);
		tempImageWidth = (int) (bitmap.getWidth() * ratio);

		// A spacer is added only while the container has fewer than two children.
		if (fragment.imageContainer.getChildCount() < 2) {
			if (fragment.scrollHeight > 0) {
				if (fragment.scrollHeight <= tempImageHeight) {
					Logger.log("@@@@@@ tempImageHeight bigger than scrollview");

					// Falls back to the application context when the fragment is no longer
					// attached to an activity.
					Context context = fragment.getActivity();
					if (context == null) {
						context = ShopApplication.getAppContext();
					}

					View v = new View(context);
					v.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							fragment.topPadding + fragment.bottomPadding, 0.0F));
					fragment.imageContainer.addView(v);
				} else {
					Logger.log("@@@@@@ tempImageHeight less than scrollview");

					Context context = fragment.getActivity();
					if (context == null) {
						context = ShopApplication.getAppContext();
					}

					View v = new View(context);
					// Half the leftover height goes above the image, clamped at 0. Example: a
					// 1600-tall viewport, a 1000-tall image and paddings of 244 and 100 give
					// (1600-1000-344)/2 = 128.
					v.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							Math.max(0, (int) (fragment.scrollHeight - tempImageHeight - (fragment.topPadding + fragment.bottomPadding)) / 2), 0.0F));
					fragment.imageContainer.addView(v, 0);

				}
			}
		}

		Logger.log("@@@@@@ onBitmapLoaded");
		Logger.log("@@@@@@ tempScrollviewWidth : " + fragment.scrollWidth);
		Logger.log("@@@@@@ tempImageWidth : " + tempImageWidth);
		Logger.log("@@@@@@ iv_detail.getWidth() : "
				+ fragment.detailImage.getWidth());
		Logger.log("@@@@@@ tempScrollviewHeight : " + fragment.scrollHeight);
		Logger.log("@@@@@@ tempImageHeight : " + tempImageHeight);
		Logger.log("@@@@@@ iv_detail.getHeight() : "
				+ fragment.detailImage.getHeight());

		if (fragment.scrollWidth > tempImageWidth) {
			int paddingLeftAndRight = (int) (fragment.scrollWidth - tempImageWidth) / 2;

			fragment.imageContainer.setPadding(paddingLeftAndRight, 0,
					paddingLeftAndRight, 0);
		}

		fragment.detailImage.setImageBitmap(bitmap);
	}

	@Override
	public void onPrepareLoad(Drawable drawable) {

	}

	@Override
	public void onBitmapFailed(Drawable drawable) {
		Logger.log("@@@@@ ImageDetailActivity Picasso onBitmapFailed");
	}
}
