/*
 * Drawer listener for the category screen whose callbacks all do nothing. onDrawerStateChanged
 * returns for every state, so attaching it changes no drawer behavior.
 */
package com.cysanix.launcher.theme.activity;

import android.view.View;

class CategoryDrawerListener implements android.support.v4.widget.DrawerLayout.DrawerListener {
    final CategoryActivity activity;

    CategoryDrawerListener(CategoryActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onDrawerStateChanged(int state) {
		switch (state) {
			default:
				return;
		}
	}

    @Override
    public void onDrawerOpened(View drawerView) {
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerClosed(View drawerView) {
    }
}
