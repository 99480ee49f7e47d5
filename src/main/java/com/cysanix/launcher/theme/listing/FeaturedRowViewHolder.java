/*
 * Plain holder of one featured row's four ImageViews and a Button, tied to the FeaturedAdapter
 * that created it.
 */
package com.cysanix.launcher.theme.listing;

import android.widget.Button;
import android.widget.ImageView;

/**
 * 이미지 아이템 viewholder
 * 
 *
 */
class FeaturedRowViewHolder {
	final FeaturedAdapter owner;
	/**
	 * These fields start null; the holder only groups one row's views.
	 */
	ImageView imageOne, imageTwo, imageThree, imageFour;
	Button button;

	FeaturedRowViewHolder(FeaturedAdapter adapter) {
		owner = adapter;
	}
}
