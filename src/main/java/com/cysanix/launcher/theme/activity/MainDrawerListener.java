package com.cysanix.launcher.theme.activity;

import android.support.v4.widget.h;
import android.view.View;

class MainDrawerListener implements h {

	final MainActivity activity;

	MainDrawerListener(MainActivity mainactivity) {
		super();
		activity = mainactivity;
	}

	public void b(View view) {
	}

	public void a(View view) {
	}

	public void a(View view, float f) {
	}

	/**
	 * Every state value falls through to return; nothing happens.
	 */
	public void a(int i) {
		switch (i) {
		default:
			return;
		}
	}
}
