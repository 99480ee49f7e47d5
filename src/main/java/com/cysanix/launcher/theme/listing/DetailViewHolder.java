package com.cysanix.launcher.theme.listing;

import android.widget.Button;
import android.widget.ImageView;

/**
 * 이미지 아이템 viewholder
 * 
 *
 */
class DetailViewHolder {
	final FeaturedAdapter owner;
	/**
	 * These fields start null; the holder only groups one row's views.
	 */
	ImageView imageOne, imageTwo, imageThree, imageFour;
	Button button;

	DetailViewHolder(FeaturedAdapter adapter) {
		owner = adapter;
	}
}
