package com.cysanix.launcher.theme.network;

import android.util.LruCache;

import com.a.a.a.n;

class LargeImageCache implements n {
    final NetworkManager owner;
    private final LruCache cache;

    LargeImageCache(NetworkManager singleton) {
        this.owner = singleton;
        // Ten times the small cache: up to 200 entries, each counted as one.
        this.cache = new LruCache<>(200);
    }

}
