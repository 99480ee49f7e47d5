package com.cysanix.launcher.theme.listing;

import com.squareup.picasso.Callback;

/**
 * Passed with the ad icon request; its onSuccess and onError do nothing.
 */
class AdIconLoadCallback implements Callback {

    final Top100Adapter adapter;
    AdIconLoadCallback(Top100Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError() {
    }
}
