package com.cysanix.launcher.theme.listing;

import com.e.b.m;

/**
 * Passed with the theme image request; its a and b do nothing.
 */
class ThemeImageLoadCallback implements m {

    final ThemeItemAdapter adapter;
    ThemeImageLoadCallback(ThemeItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a() {
    }

    @Override
    public void b() {
    }
}
