package com.cysanix.launcher.theme.activity;

import com.cysanix.launcher.theme.util.AppUtils;

class SplashFromShareRunnable implements Runnable {
	final SplashFromShareActivity activity;

	SplashFromShareRunnable(SplashFromShareActivity splashfromshareactivity) {
		activity = splashfromshareactivity;
	}

	public void run() {
		// imageIdx receives the MEMBER_CODE value, and that value decides the next step.
		activity.imageIdx = activity.userManager.getString("MEMBER_CODE", "");
		if (AppUtils.isNullOrEmpty(activity.imageIdx))
			activity.requestAuthKey();
		else
			activity.initData2();
	}
}
