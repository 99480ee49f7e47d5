package com.cysanix.launcher.theme.listing;

import com.e.b.m;

/**
 * Passed with the ad icon request; its a and b do nothing.
 */
class AdIconLoadCallback implements m {

    final ThemeItemAdapter adapter;
    AdIconLoadCallback(ThemeItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a() {
    }

    @Override
    public void b() {
    }
}
