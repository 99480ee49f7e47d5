package com.cysanix.launcher.theme.listing;

import com.squareup.picasso.Callback;

/**
 * Passed with the ad picture request; its onSuccess and onError do nothing.
 */
class AdImageLoadCallback implements Callback {

    final Top100Adapter adapter;
    AdImageLoadCallback(Top100Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError() {
    }
}
