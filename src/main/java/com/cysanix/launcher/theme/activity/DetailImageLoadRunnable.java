/*
 * Runnable that starts a ProgressFileDownloadTask for the detail activity's originalImagePath,
 * which it reads when it runs and not when it is built.
 */
package com.cysanix.launcher.theme.activity;

import com.cysanix.launcher.theme.network.download.ProgressFileDownloadTask;
import com.cysanix.launcher.theme.util.Logger;

class DetailImageLoadRunnable implements Runnable {
    final ImageDetailActivity activity;

    DetailImageLoadRunnable(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Any exception raised while building or starting the task is only logged, so a failure
        // leaves no download running.
        try {
            new ProgressFileDownloadTask(this.activity).execute(new String[]{this.activity.originalImagePath});
        } catch (Exception e) {
            Logger.log("" + e);
        }
    }
}
