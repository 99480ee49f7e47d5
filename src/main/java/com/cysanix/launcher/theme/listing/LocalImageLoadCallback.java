package com.cysanix.launcher.theme.listing;

import com.squareup.picasso.Callback;

/**
 * Passed with the local image request; its onSuccess and onError do nothing.
 */
class LocalImageLoadCallback implements Callback {

    final DownloadAdapter adapter;
    LocalImageLoadCallback(DownloadAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError() {
    }
}
