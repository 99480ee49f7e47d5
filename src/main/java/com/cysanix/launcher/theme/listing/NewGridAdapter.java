/*
 * Binds each ImageItem of owner.items to one grid cell. Each cell gets a thumbnail that Picasso
 * loads and resizes to AppState's column and row sizes, a like button whose selected state follows
 * likeYn, and a new badge that follows newYn.
 */
package com.cysanix.launcher.theme.listing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.model.ImageItem;
import com.cysanix.launcher.theme.util.AppState;

/**
 * Grid over owner.items of the New tab, drawn as LikeAdapter draws the Likes tab.
 */
class NewGridAdapter extends BaseAdapter {
    final NewFragment owner;
    private LayoutInflater inflater;
    private int layout;

    public NewGridAdapter(NewFragment fragment, int layout) {
        owner = fragment;
        // getActivity() must not be null here, so the adapter can only be built while the fragment
        // is attached.
        this.inflater = (LayoutInflater) owner.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        final ImageItem item = (ImageItem) owner.items.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(layout, null);
            // The cell is inflated without a parent, so the thumbnail's size is set here, with
            // getColumns() as the width and getRows() as the height.
            convertView.findViewById(R.id.iv_item).setLayoutParams(new RelativeLayout.LayoutParams(AppState.getColumns(), AppState.getRows()));
        }
        ImageView thumbnail = (ImageView) convertView.findViewById(R.id.iv_item);
        Picasso.with(owner.getActivity())
                .load(item.imagePath)
                .resize(AppState.getColumns(), AppState.getRows())
                .into(thumbnail);

        // Listeners are rebuilt on every bind because a recycled cell may have belonged to another
        // item.
        thumbnail.setOnClickListener(new NewImageClickListener(this, item, position));
        View likeButton = convertView.findViewById(R.id.btn_like);
        likeButton.setOnClickListener(new NewLikeClickListener(this, item, position));
        // Only the exact value "Y" counts as liked or new; any other value clears the state.
        likeButton.setSelected(item.likeYn.equals("Y"));
        convertView.findViewById(R.id.iv_new_badge).setVisibility(item.newYn.equals("Y") ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
