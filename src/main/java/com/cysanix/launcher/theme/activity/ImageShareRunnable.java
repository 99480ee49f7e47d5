/*
 * Starts a ProgressFileDownloadTask for the detail screen's pendingSavePath. Any exception thrown
 * while starting it is logged instead of propagating.
 */
package com.cysanix.launcher.theme.activity;

import com.cysanix.launcher.theme.network.download.ProgressFileDownloadTask;
import com.cysanix.launcher.theme.util.Logger;

class ImageShareRunnable implements Runnable {
	final ImageDetailShareActivity activity;

	ImageShareRunnable(ImageDetailShareActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			(new ProgressFileDownloadTask(activity)).execute(new String[] { activity.pendingSavePath });
		} catch (Exception exception) {
			Logger.log("" + exception);
		}
	}
}
