/*
 * Listens to ProgressActivity's scale-down exit animation. When it ends, a successful run starts
 * or reschedules AutoWallpaperRollbackService, and the activity is then finished whatever the
 * outcome.
 */
package com.cysanix.launcher.theme;

import android.content.Intent;
import android.view.animation.Animation;

import com.cysanix.launcher.theme.service.AutoWallpaperRollbackService;
import com.cysanix.launcher.theme.util.Logger;

class FinishAnimationListener implements Animation.AnimationListener {

    final ProgressActivity activity;
    private final boolean succeed;

    FinishAnimationListener(ProgressActivity activity, boolean isSucceed) {
        this.activity = activity;
        this.succeed = isSucceed;
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // Zero animation ids suppress the window transition, so the scale-down is the only visible
        // exit.
        activity.overridePendingTransition(0, 0);

        Logger.log("isSucceed : " + succeed);

        if (succeed) {
            if (activity.isServiceRunning(AutoWallpaperRollbackService.class)) {
                Logger.log("@@@@@ AutoWallpaperRollbackService isServiceRunning");
                AutoWallpaperRollbackService.rescheduleRollback();
            } else {
                Logger.log("@@@@@ AutoWallpaperRollbackService not isServiceRunning");

                Intent service = new Intent(activity.getApplicationContext(), AutoWallpaperRollbackService.class);

                // Reached only when isServiceRunning found no match. stopService returns true only
                // if it actually stopped a running instance, and in that case the service stays
                // stopped rather than being started again.
                if (!activity.getApplicationContext().stopService(service)) {
                    Logger.log("@@@@@ AutoWallpaperRollbackService startService");
                    activity.getApplicationContext().startService(service);//AutoWallpaperRollbackService 서비스 시작
                } else {
                    Logger.log("@@@@@ AutoWallpaperRollbackService not startService");
                }
            }
        }

        // Runs after the service branch for both outcomes, including a failed request.
        activity.finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
