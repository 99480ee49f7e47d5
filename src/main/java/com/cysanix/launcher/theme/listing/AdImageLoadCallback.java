package com.cysanix.launcher.theme.listing;

import com.e.b.m;

/**
 * Passed with the ad picture request; its a and b do nothing.
 */
class AdImageLoadCallback implements m {

    final ThemeItemAdapter adapter;
    AdImageLoadCallback(ThemeItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a() {
    }

    @Override
    public void b() {
    }
}
