/*
 * Saves the auto-wallpaper setting and closes the screen. With option 5 and no images, it cancels
 * the alarm and stores an empty item list. Otherwise at least two images must be selected; the
 * alarm then starts at the current option's interval and the selection is stored comma-joined
 * under SP_AUTO_BG_ITEMS.
 */
package com.cysanix.launcher.theme.activity;

import android.view.View;
import android.widget.Toast;

import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.alarm.WallpaperAlarm;
import com.cysanix.launcher.theme.cache.CacheConfig;
import com.cysanix.launcher.theme.util.AppUtils;

class SaveClickListener implements android.view.View.OnClickListener {
    final AutoWallpaperSettingActivity activity;

    SaveClickListener(AutoWallpaperSettingActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (activity.selectedItems.size() == 0 && activity.currentOption == 5) {
            WallpaperAlarm.cancelAlarm();

            activity.userManager.putString("SP_AUTO_BG_ITEMS", "");
            activity.userManager.putInt("SP_AUTO_BG_INTERVAL", activity.currentOption);
        } else if (activity.selectedItems.size() <= 1) {
            Toast.makeText(activity, activity.getString(R.string.setting_theme_auto_change_select_image), Toast.LENGTH_SHORT).show();
            return;
        } else {
            // currentOption indexes CacheConfig.updateIntervals directly, so it must be a valid
            // index into that array.
            WallpaperAlarm.startAlarm(activity, CacheConfig.updateIntervals[activity.currentOption]);
            // update interval write
            activity.userManager.putString("SP_AUTO_BG_ITEMS", AppUtils.joinWithComma(activity.selectedItems));
            activity.userManager.putInt("SP_AUTO_BG_INTERVAL", activity.currentOption);
        }
        activity.finish();
    }
}
