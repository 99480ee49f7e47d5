package com.cysanix.launcher.theme.listing;

import com.e.b.m;

/**
 * Passed with the category thumbnail request; its a and b do nothing.
 */
class CategoryThumbLoadCallback implements m {

    final CategoryAdapter adapter;
    CategoryThumbLoadCallback(CategoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a() {
    }

    @Override
    public void b() {
    }
}
