package com.cysanix.launcher.theme.activity;

/**
 * Both callbacks are empty, so load success or failure changes nothing.
 */
class ImageLoadCallback implements com.e.b.m {
    final AutoWallpaperSettingAdapter adapter;

    ImageLoadCallback(AutoWallpaperSettingAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a() {
    }

    @Override
    public void b() {
    }
}
