package com.cysanix.launcher.theme.listing;

import com.squareup.picasso.Callback;

/**
 * Passed with the category thumbnail request; its onSuccess and onError do nothing.
 */
class CategoryThumbLoadCallback implements Callback {

    final CategoryAdapter adapter;
    CategoryThumbLoadCallback(CategoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError() {
    }
}
