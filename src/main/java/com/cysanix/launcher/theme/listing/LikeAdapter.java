/*
 * Binds LikeFragment's items to grid rows. getView inflates a row only when no recycled one is
 * given, caches its views in a LikeViewHolder kept as the row's tag, then on every bind loads the
 * thumbnail through Picasso and installs fresh click listeners for the current item and position.
 * The adapter keeps no list of its own: count, item and row lookups all read owner.items, so when
 * the fragment clears or replaces that list, the next notifyDataSetChanged shows it.
 */
package com.cysanix.launcher.theme.listing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.model.ImageItem;
import com.cysanix.launcher.theme.util.AppState;

class LikeAdapter extends BaseAdapter {
    final LikeFragment owner;
    private LayoutInflater inflater;
    private int layout;

    public LikeAdapter(LikeFragment fragment, int layout) {
        owner = fragment;
        this.inflater = (LayoutInflater)owner.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layout = layout;
    }

    @Override
    public int getCount() {
        return owner.items.size();
    }

    @Override
    public Object getItem(int position) {
        return owner.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (owner.items.size() > 0) {
            final ImageItem item = (ImageItem) owner.items.get(position);
            LikeViewHolder viewHolder;

            // A null convertView means there is no recycled row, so the views are looked up once
            // here; recycled rows reuse the holder stored in their tag.
            if (convertView == null) {
                convertView = inflater.inflate(layout, null);
                viewHolder = new LikeViewHolder(this);
                viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.iv_item);
                viewHolder.thumbnail.setLayoutParams(new RelativeLayout.LayoutParams(AppState.getColumns(), AppState.getRows()));

                viewHolder.newBadge = (ImageView) convertView.findViewById(R.id.iv_new_badge);
                viewHolder.likeButton = (Button) convertView.findViewById(R.id.btn_like);

                // Top margin is the thumbnail height minus twice the 13dp dimension, and right
                // margin is the 5dp dimension. The cast truncates before doubling: a height of 300
                // with 13dp at 19.5 px gives 300 - 19*2 = 262.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewHolder.likeButton.getLayoutParams();
                params.setMargins(0, AppState.getRows() - (int) owner.getResources().getDimension(R.dimen.common_margin_13dp) * 2,
                        (int) owner.getResources().getDimension(R.dimen.common_margin_5dp), 0);
                viewHolder.likeButton.setLayoutParams(params);

                convertView.setTag(viewHolder);

            } else {
                viewHolder = (LikeViewHolder) convertView.getTag();
            }

            // Runs on every bind, not only for new rows, so a recycled row gets the current item's
            // image at the same size as its layout params.
            Picasso.with(owner.getActivity())
                    .load(item.imagePath)
                    .resize(AppState.getColumns(), AppState.getRows())
                    .into(viewHolder.thumbnail, new ImageLoadCallback(this));

            // Rebuilt on each bind because the listeners hold the item and position; a recycled
            // row that kept its old listeners would act on the item it showed before.
            viewHolder.thumbnail.setOnClickListener(new LikeImageClickListener(this, item, position));
            viewHolder.likeButton.setOnClickListener(new LikeButtonClickListener(this, item, position));

            if (item.newYn.equals("Y")) {
                viewHolder.newBadge.setVisibility(View.VISIBLE);
            } else {
                viewHolder.newBadge.setVisibility(View.GONE);
            }

            // Badge and button state are set both ways so a recycled row drops the previous item's
            // state; any value other than "Y" counts as no.
            if (item.likeYn.equals("Y")) {
                viewHolder.likeButton.setSelected(true);

            } else {
                viewHolder.likeButton.setSelected(false);
            }

        } else {
            if (owner.adapter != null) {
                owner.adapter.notifyDataSetChanged();
            }
        }

        return convertView;
    }
}
