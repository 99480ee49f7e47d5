/*
 * Volley image cache that keeps bitmaps in an LruCache keyed by URL, evicting the least recently
 * used entry once 200 are held.
 */
package com.cysanix.launcher.theme.network;

import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

class LargeImageCache implements ImageLoader.ImageCache {
    final NetworkManager owner;
    private final LruCache cache;

    LargeImageCache(NetworkManager singleton) {
        this.owner = singleton;
        // LruCache counts each entry as size one unless sizeOf is overridden, so 200 is a count of
        // bitmaps, not bytes.
        this.cache = new LruCache<>(200);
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
