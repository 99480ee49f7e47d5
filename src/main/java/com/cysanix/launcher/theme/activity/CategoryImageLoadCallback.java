/*
 * Picasso callback for category thumbnails. Its success and error handlers are empty, so the
 * outcome of a load is ignored.
 */
package com.cysanix.launcher.theme.activity;

class CategoryImageLoadCallback implements com.squareup.picasso.Callback {
    final CategoryAdapter adapter;

    CategoryImageLoadCallback(CategoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError() {
    }
}
