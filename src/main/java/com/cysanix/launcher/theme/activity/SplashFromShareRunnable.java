package com.cysanix.launcher.theme.activity;

import com.cysanix.launcher.theme.util.AppUtils;

class SplashFromShareRunnable implements Runnable {
	final SplashFromShareActivity activity;

	SplashFromShareRunnable(SplashFromShareActivity activity) {
		this.activity = activity;
	}

	public void run() {
		// memberCode receives the MEMBER_CODE value, and that value decides the next step.
		activity.memberCode = activity.userManager.getString("MEMBER_CODE", "");
		if (AppUtils.isNullOrEmpty(activity.memberCode))
			activity.requestAuthKey();
		else
			activity.openSharedImage();
	}
}
