package com.cysanix.launcher.theme.activity;

import android.view.View;

/**
 * Every callback here is empty, and the switch returns for any state.
 */
class CategoryDrawerListener implements android.support.v4.widget.h {
    final CategoryActivity activity;

    CategoryDrawerListener(CategoryActivity activity) {
        this.activity = activity;
    }

	@Override
	public void a(int state) {
		switch (state) {
			default:
				return;
		}
	}

    @Override
    public void a(View drawerView) {
    }

    @Override
    public void a(View drawerView, float slideOffset) {
    }

    @Override
    public void b(View drawerView) {
    }
}
