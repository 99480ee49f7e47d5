/*
 * Caches a category row's thumbnail and two text views, which CategoryAdapter stores in the row's
 * tag.
 */
package com.cysanix.launcher.theme.listing;

import android.widget.ImageView;
import android.widget.TextView;

public class CategoryViewHolder {
	
	final CategoryAdapter adapter;

	public CategoryViewHolder(CategoryAdapter adapter) {
        this.adapter = adapter;
    }

	ImageView thumbnail;
	TextView titleView;
	TextView countView;
}
