package com.cysanix.launcher.theme.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Receives the delayed message from handleBackPress; any message clears the flag.
 */
class BaseHandler extends Handler {
	final BaseActivity activity;

	BaseHandler(BaseActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		// the next back press shows the finish toast again
		activity.backPressed = false;
	}
}
