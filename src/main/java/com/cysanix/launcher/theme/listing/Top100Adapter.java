/*
 * Builds each Top 100 grid cell from Top100Fragment.items and reuses a cell's AdItemViewHolder
 * when the grid recycles its view. Theme cells load a resized image with Picasso and attach
 * per-position tap and like listeners that call back into the fragment. Ad cells load the ad's
 * icon and picture from adInfo. On a draw with a network connection they also send the ad's
 * impression requests, gated by AdInfo.impressed. Cell and like-button geometry come from
 * AppState.getWidth and getHeight, so those must hold the cell size before the first getView.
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
import com.cysanix.launcher.theme.model.ThemePair;
import com.cysanix.launcher.theme.network.ThemeRequest;
import com.cysanix.launcher.theme.util.AppState;
import com.cysanix.launcher.theme.util.AppUtils;
import com.cysanix.launcher.theme.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Grid adapter over the static Top100Fragment.items list. An entry whose imagePath is null or empty
 * is drawn as an ad from its adInfo. Any other entry is drawn as a theme image.
 */
class Top100Adapter extends BaseAdapter {
    
    /**
     * Layout inflated for each new cell; it must contain every view id looked up in getView.
     */
    private int layoutResId;
    /**
     * Package-visible so the click listeners built here can reach the fragment's refresh layout,
     * adapter, restorePending and sendLikeUnlike.
     */
    final Top100Fragment fragment;

    private LayoutInflater inflater;

    public Top100Adapter(Top100Fragment fragment, int layoutResId) {

        this.fragment = fragment;
        // getActivity is called here, so the adapter must be built while the fragment is attached,
        // as onCreateView does.
        this.inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutResId = layoutResId;
    }

    @Override
    public int getCount() {
        // Count and items both read the shared static list, so every adapter built on it shows the
        // same data.
        return Top100Fragment.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw entry, which is a theme or an ad ImageItem; a position outside the list
        // throws from ArrayList.get.
        return Top100Fragment.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AdItemViewHolder adItemViewHolder;

        // For a position at or past the end of the list, nothing is bound. The fragment's adapter
        // is asked to refresh and convertView is returned as it came in.
        if(Top100Fragment.items.size() > 0 && Top100Fragment.items.size() > position) {

            final ImageItem item = (ImageItem) Top100Fragment.items.get(position);

            if (convertView == null) {

                // Because the parent is null, layout params from the item XML are not applied; the
                // thumbnail size is set by hand below.
                convertView = inflater.inflate(layoutResId, null);
                // A new holder is made only for a freshly inflated view; recycled views bring
                // theirs back through the tag.
                adItemViewHolder = new AdItemViewHolder(this);
                adItemViewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.iv_item);
                adItemViewHolder.thumbnail.setLayoutParams(new RelativeLayout.LayoutParams(AppState.getWidth(), AppState.getHeight()));

                adItemViewHolder.newBadge = (ImageView) convertView.findViewById(R.id.iv_new_badge);
                adItemViewHolder.adBadge = (ImageView) convertView.findViewById(R.id.iv_ad_badge);
                adItemViewHolder.appIcon = (ImageView) convertView.findViewById(R.id.iv_app_icon);

                adItemViewHolder.likeButton = (Button) convertView.findViewById(R.id.btn_like);
                ViewGroup.MarginLayoutParams likeMarginLayoutParams = (ViewGroup.MarginLayoutParams) adItemViewHolder.likeButton.getLayoutParams();
                // The top margin is the cell height minus twice the 13dp margin, which puts the
                // like button near the bottom edge. For example, a height of 300 with 13dp at 2x
                // density (26px) gives 300 - 52 = 248.
                likeMarginLayoutParams.setMargins(0, AppState.getHeight() - (int) fragment.getResources().getDimension(R.dimen.common_margin_13dp) * 2,
                        (int) fragment.getResources().getDimension(R.dimen.common_margin_5dp), 0);
                adItemViewHolder.likeButton.setLayoutParams(likeMarginLayoutParams);

                // Storing the holder as the tag lets a recycled view skip every findViewById
                // lookup on later binds.
                convertView.setTag(adItemViewHolder);
            } else {

                // A recycled cell may have shown an ad, so the ad-only views are hidden before
                // this item decides what to show.
                adItemViewHolder = (AdItemViewHolder) convertView.getTag();
                adItemViewHolder.appIcon.setVisibility(View.GONE);
                adItemViewHolder.adBadge.setVisibility(View.GONE);
            }

            /***** AD img url! *****/
            if(AppUtils.isNullOrEmpty(item.imagePath)) {

                // Ad cell: the theme badge and like button are hidden, and the ad badge and app
                // icon are shown.
                adItemViewHolder.newBadge.setVisibility(View.GONE);
                adItemViewHolder.likeButton.setVisibility(View.GONE);
                adItemViewHolder.adBadge.setVisibility(View.VISIBLE);
                adItemViewHolder.appIcon.setVisibility(View.VISIBLE);

                // The icon and the picture come from adInfo, not from imagePath.
                Picasso.with(fragment.getActivity()).load(item.adInfo.iconUrl).into(adItemViewHolder.appIcon, new AdIconLoadCallback(this));
                // No resize is asked for the ad picture, unlike the theme image, so Picasso
                // decodes it at its loaded size.
                Picasso.with(fragment.getActivity()).load(item.adInfo.thumbUrl).into(adItemViewHolder.thumbnail, new AdImageLoadCallback(this));
                
                /** 광고 노출(impression) 호출 */
                if(!item.adInfo.impressed ) {

                    Logger.log("@@@@@ not isImpressed!!!!!");

                    // Each "impression" pair gets one request while the network is up. Setting
                    // impressed stops later redraws of this item from sending more. With no
                    // network the loop stops and impressed stays false, so the next draw tries
                    // again.
                    for(ThemePair tempModel : (ArrayList<ThemePair>) item.adInfo.pairs){

                        Logger.log("@@@@@ tempModel.type : " + tempModel.key);
                        if(tempModel.key.equals("impression")){

                            if(AppUtils.isNetworkConnected(fragment.getActivity())) {

                                Logger.log("@@@@@ try impression!!!!!");
                                
                                String requestUrl =  tempModel.value;
                                HashMap<String, String> request = new HashMap<String, String>();
                                // The fragment is the result callback, and the reply carries code
                                // 9999, which Top100Fragment.deliver returns on at once, so the
                                // reply never touches the grid or the refresh spinner.
                                new ThemeRequest(fragment.getActivity(), requestUrl, request, 9999, fragment, true);
                                item.adInfo.impressed = true;
                            } else {
                                break;
                            }
                        }
                    }
                }

                // Ad taps use a plain click listener, with no single/double tap split.
                adItemViewHolder.thumbnail.setOnClickListener(new AdItemClickListener(this, item, position));
                
            } else {

                // The resize uses the same AppState size as the thumbnail's layout params, so the
                // decoded bitmap matches the cell.
                Picasso.with(fragment.getActivity())
                        .load(item.imagePath)
                        .resize(AppState.getWidth(), AppState.getHeight())
                        .into(adItemViewHolder.thumbnail, new ThemeImageLoadCallback(this));
                 
                // New listeners are made on every bind, so a recycled cell never acts on the item
                // or position it showed before.
                adItemViewHolder.thumbnail.setOnClickListener(new Top100ImageClickListener(this, item, position));
                adItemViewHolder.likeButton.setOnClickListener(new Top100LikeClickListener(this, item, position));
                // Shown again because a recycled cell that last held an ad had its like button
                // hidden.
                adItemViewHolder.likeButton.setVisibility(View.VISIBLE);

                // Only the exact string "Y" shows the badge. equals is called on the flag, so the
                // flag must not be null.
                if (item.newYn.equals("Y")) {
                    adItemViewHolder.newBadge.setVisibility(View.VISIBLE);
                } else {
                    adItemViewHolder.newBadge.setVisibility(View.GONE);
                }

                // likeYn must not be null either; Top100Fragment.deliver sets it to Y or N after a
                // like reply, and the next redraw shows the selected state.
                if (item.likeYn.equals("Y")) {
                    adItemViewHolder.likeButton.setSelected(true);
                } else {
                    adItemViewHolder.likeButton.setSelected(false);
                }
            }
        } else {

            // Top100Fragment can replace or clear the list, for instance in onResume or on a
            // refresh, so notifying makes the grid ask getCount again.
            if (fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            }
        }

        return convertView;
    }
}
