package com.cysanix.launcher.theme.network;

import android.util.LruCache;

import com.a.a.a.n;

class SmallImageCache implements n {
    final NetworkManager owner;
    private final LruCache cache;

    SmallImageCache(NetworkManager singleton) {
        this.owner = singleton;
        // Capacity 20; LruCache counts each entry as one by default.
        cache = new LruCache<>(20);
    }

}
