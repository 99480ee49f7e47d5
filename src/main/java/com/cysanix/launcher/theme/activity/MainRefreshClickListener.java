/*
 * On click, dismisses the shared dialog and then opens the market page through the main activity.
 */
package com.cysanix.launcher.theme.activity;

import android.view.View;

import com.cysanix.launcher.theme.util.DialogManager;

class MainRefreshClickListener implements android.view.View.OnClickListener {
	final MainActivity activity;

	MainRefreshClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		DialogManager.dismissDialog();
		activity.openMarketPage();
	}
}
