package com.cysanix.launcher.theme.listing;

import com.e.b.m;

/**
 * Passed with the local image request; its a and b do nothing.
 */
class LocalImageLoadCallback implements m {

    final DownloadAdapter adapter;
    LocalImageLoadCallback(DownloadAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a() {
    }

    @Override
    public void b() {
    }
}
