package com.cysanix.launcher.theme.activity;

/**
 * Both callbacks are empty, so load success or failure changes nothing.
 */
class CategoryImageLoadCallback implements com.e.b.m {
    final CategoryAdapter adapter;

    CategoryImageLoadCallback(CategoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a() {
    }

    @Override
    public void b() {
    }
}
