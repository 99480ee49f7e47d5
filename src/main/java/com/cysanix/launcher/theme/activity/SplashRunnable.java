/*
 * Chooses the splash exit: with no stored MEMBER_CODE it requests an auth key, otherwise it opens
 * the main screen.
 */
package com.cysanix.launcher.theme.activity;

import com.cysanix.launcher.theme.util.AppUtils;

class SplashRunnable implements Runnable {
	final SplashActivity activity;

	SplashRunnable(SplashActivity activity) {
		this.activity = activity;
	}

	public void run() {
		if (AppUtils.isNullOrEmpty(activity.userManager.getString("MEMBER_CODE", "")))
			activity.requestAuthKey();
		else
			activity.openMain();
	}
}
