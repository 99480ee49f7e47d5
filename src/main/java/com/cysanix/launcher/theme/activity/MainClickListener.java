/*
 * Handles a click on the main screen by dismissing the dialog held by DialogManager and nothing
 * else.
 */
package com.cysanix.launcher.theme.activity;

import android.view.View;

import com.cysanix.launcher.theme.util.DialogManager;

class MainClickListener implements android.view.View.OnClickListener {
	final MainActivity activity;

	MainClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		DialogManager.dismissDialog();
	}
}
