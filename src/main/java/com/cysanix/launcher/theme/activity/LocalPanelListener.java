/*
 * Drawer listener for the local image detail screen. Every callback is empty, and the state switch
 * has no cases, so sliding, state changes, opening and closing trigger nothing here.
 */
package com.cysanix.launcher.theme.activity;

import android.view.View;

class LocalPanelListener implements android.support.v4.widget.DrawerLayout.DrawerListener {
    final ImageDetailLocalActivity activity;

    LocalPanelListener(ImageDetailLocalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerSlide(View view, float slideOffset) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        switch (newState) {
        }
    }

    @Override
    public void onDrawerOpened(View view) {
    }

    @Override
    public void onDrawerClosed(View view) {
    }
}
