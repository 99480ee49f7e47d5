/*
 * Shows fragment.items four to a row. getCount rounds the item count up to whole rows. getView
 * binds a row's four ImageViews to items position*4 through position*4+3 with Picasso and hides
 * slots past the end. Rows are recycled through a FeaturedRowViewHolder kept in the row tag.
 */
package com.cysanix.launcher.theme.listing;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.model.ImageItem;

/**
 * Rows of four featured images over fragment.items; each image opens its detail screen.
 */
class FeaturedAdapter extends BaseAdapter {
    final FeaturedFragment fragment;

    FeaturedAdapter(FeaturedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // Ceiling division: 10 items give 13/4 = 3 rows, and 0 items give 0.
        return (fragment.items.size() + 3) / 4;
    }

    @Override
    public Object getItem(int position) {
        // A row is represented by its first item.
        return fragment.items.get(position * 4);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeaturedRowViewHolder holder;
        if (convertView == null) {
            LinearLayout row = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_featured_row, parent, false);
            holder = new FeaturedRowViewHolder(this);
            holder.imageOne = (ImageView) row.getChildAt(0);
            holder.imageTwo = (ImageView) row.getChildAt(1);
            holder.imageThree = (ImageView) row.getChildAt(2);
            holder.imageFour = (ImageView) row.getChildAt(3);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (FeaturedRowViewHolder) convertView.getTag();
        }
        ImageView[] images = { holder.imageOne, holder.imageTwo, holder.imageThree, holder.imageFour };
        for (int i = 0; i < 4; i++) {
            int index = position * 4 + i;
            // With 10 items, row 2 covers indexes 8 to 11, so slots 2 and 3 are hidden.
            if (index < fragment.items.size()) {
                ImageItem item = (ImageItem) fragment.items.get(index);
                images[i].setVisibility(View.VISIBLE);
                Picasso.with(fragment.getActivity()).load(item.imagePath).into(images[i]);
                // A fresh listener is made on each bind, since a recycled row may still carry one
                // for another item.
                images[i].setOnClickListener(new FeaturedImageClickListener(this, item, index));
            } else {
                // INVISIBLE keeps the slot's space, so the row's images stay in their columns.
                images[i].setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }
}
