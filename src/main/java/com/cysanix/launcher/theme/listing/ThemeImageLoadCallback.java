package com.cysanix.launcher.theme.listing;

import com.squareup.picasso.Callback;

/**
 * Passed with the theme image request; its onSuccess and onError do nothing.
 */
class ThemeImageLoadCallback implements Callback {

    final Top100Adapter adapter;
    ThemeImageLoadCallback(Top100Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError() {
    }
}
