/*
 * Runnable that starts a ProgressFileDownloadTask for the local detail activity's imagePath. It
 * reads the path when it runs, and any exception is only logged.
 */
package com.cysanix.launcher.theme.activity;

import com.cysanix.launcher.theme.network.download.ProgressFileDownloadTask;
import com.cysanix.launcher.theme.util.Logger;

class LocalImageLoadRunnable implements Runnable {
    final ImageDetailLocalActivity activity;

    LocalImageLoadRunnable(ImageDetailLocalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            new ProgressFileDownloadTask(this.activity).execute(new String[]{this.activity.imagePath});
        } catch (Exception e) {
            Logger.log("" + e);
        }
    }
}
