/*
 * Click listener that closes the tracked dialog and opens the system app details screen for this
 * app's package, where permissions can be changed.
 */
package com.cysanix.launcher.theme.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

class OpenSettingsClickListener implements View.OnClickListener {
    private final Context context;

    OpenSettingsClickListener(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        DialogManager.dismissDialog();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));

        context.startActivity(intent);
    }
}
