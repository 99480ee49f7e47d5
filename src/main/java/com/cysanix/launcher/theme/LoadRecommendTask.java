/*
 * Runnable that ProgressActivity posts with a delay; running it sends the recommendation request.
 */
package com.cysanix.launcher.theme;

class LoadRecommendTask implements Runnable {

    final ProgressActivity activity;

    LoadRecommendTask(ProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.requestRecommendList();
    }
}
