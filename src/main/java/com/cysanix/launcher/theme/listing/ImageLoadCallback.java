package com.cysanix.launcher.theme.listing;

// Image load results are ignored
class ImageLoadCallback implements com.e.b.m {
    final LikeAdapter owner;

    ImageLoadCallback(LikeAdapter adapter) {
        owner = adapter;
    }

    public final void a() {
    }

    public final void b() {
    }
}
