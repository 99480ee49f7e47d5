/*
 * Receives drawer events for the main screen but acts on none. Each callback returns without
 * effect, including the state change switch, which has only a default case.
 */
package com.cysanix.launcher.theme.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

class MainDrawerListener implements DrawerLayout.DrawerListener {

	final MainActivity activity;

	MainDrawerListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	public void onDrawerClosed(View view) {
	}

	public void onDrawerOpened(View view) {
	}

	public void onDrawerSlide(View view, float f) {
	}

	public void onDrawerStateChanged(int i) {
		switch (i) {
		default:
			return;
		}
	}
}
