/*
 * Opens the interval choice list for the auto-wallpaper setting screen with the activity's current
 * option preselected, and passes the user's pick to IntervalSelectListener. When the current
 * option is 5, a toast is shown instead of the dialog.
 */
package com.cysanix.launcher.theme.activity;

import android.view.View;
import android.widget.Toast;

import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.util.DialogManager;

import java.util.ArrayList;

class IntervalClickListener implements android.view.View.OnClickListener {
    final AutoWallpaperSettingActivity activity;

    IntervalClickListener(AutoWallpaperSettingActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // -1 means the option has not been loaded yet; it is read lazily from SP_AUTO_BG_INTERVAL
        // with 4 as the default, then kept on the activity.
        if (activity.currentOption == -1) {
            activity.currentOption = activity.userManager.getInt("SP_AUTO_BG_INTERVAL", 4);
        }

        if (activity.currentOption == 5) {
            Toast.makeText(activity, activity.getString(R.string.setting_theme_auto_change_select_image), Toast.LENGTH_SHORT).show();
            return;
        }

        ArrayList list = new ArrayList();
        // Rows follow optionTitleIds order, so the chosen row index becomes the option value
        // directly.
        for (int i = 0; i < AutoWallpaperSettingActivity.optionTitleIds.length; i++) {
            list.add(activity.getString(AutoWallpaperSettingActivity.optionTitleIds[i]));
        }

        DialogManager.showListDialog(activity, activity.getString(R.string.setting_theme_auto_change_option), list, new IntervalSelectListener(this), activity.currentOption);
    }
}
