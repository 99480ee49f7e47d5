/*
 * Picasso callback for wallpaper thumbnails. Both handlers are empty, so load results are ignored.
 */
package com.cysanix.launcher.theme.activity;

class ImageLoadCallback implements com.squareup.picasso.Callback {
    final AutoWallpaperSettingAdapter adapter;

    ImageLoadCallback(AutoWallpaperSettingAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError() {
    }
}
