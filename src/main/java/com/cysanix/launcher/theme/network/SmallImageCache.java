/*
 * Volley image cache that keeps bitmaps in an LruCache keyed by URL, evicting the least recently
 * used entry once 20 are held.
 */
package com.cysanix.launcher.theme.network;

import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

class SmallImageCache implements ImageLoader.ImageCache {
    final NetworkManager owner;
    private final LruCache cache;

    SmallImageCache(NetworkManager singleton) {
        this.owner = singleton;
        // Without a sizeOf override each entry counts as one, so 20 is a bitmap count, not bytes.
        cache = new LruCache<>(20);
    }

    @Override
    public android.graphics.Bitmap getBitmap(String url) {
        return (android.graphics.Bitmap) cache.get(url);
    }

    @Override
    public void putBitmap(String url, android.graphics.Bitmap bitmap) {
        cache.put(url, bitmap);
    }
}
