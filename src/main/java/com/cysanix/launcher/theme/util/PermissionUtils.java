/*
 * Checks the write external storage permission, optionally asking for it, and checks the overlay
 * permission. Below Marshmallow, storage counts as granted and the cache directory is ensured.
 * From Marshmallow on, a granted Activity also gets the directory ensured. An ungranted Activity
 * gets either a runtime request or, when a rationale is due, the settings dialog from
 * hasStoragePermission. A non-Activity context goes straight to hasStoragePermission. Passing
 * showDialog false checks without showing anything.
 */
package com.cysanix.launcher.theme.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.cysanix.launcher.theme.R;

/**
 * 권한 처리를 담당 하는 유틸리티
 *
 *
 */
public class PermissionUtils {

    public static boolean checkStoragePermission(Context context) {
        // Defaults to showing a request or dialog when the permission is missing.
        return checkStoragePermission(context, true);
    }

    public static boolean checkStoragePermission(Context context, boolean showDialog) {
        boolean ret = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (context instanceof Activity) {

                Logger.log("@@@@@ checkStoragePermission / context instanceof Activity");

                Activity activity = ((Activity) context);
                Logger.log("##### checkStoragePermission / before checkSelfPermission");
                if (android.support.v4.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {


                    Logger.log("##### shouldShowRequestPermissionRationale : "
                            + (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)));
                    // A due rationale means the user denied earlier. Instead of asking again, the
                    // user is pointed to the app settings through a dialog, and this check returns
                    // false.
                    if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Logger.log("##### test block1");
                        ret = hasStoragePermission(context, showDialog);
                    } else {
                        Logger.log("##### test block2");
                        if (showDialog) {
                            // The activity's onRequestPermissionsResult receives request code 0.
                            // False is returned at once, before the user answers.
                            android.support.v4.app.ActivityCompat.requestPermissions(activity,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                        }
                        Logger.log("##### checkStoragePermission / checkSelfPermission false");
                        ret = false;
                    }
                } else {
                    Logger.log("##### checkStoragePermission / checkSelfPermission true");
                    AppUtils.ensureStorageDir();

                }
            } else {
                // This path does not ensure the storage directory, even when the permission is
                // granted.
                ret = hasStoragePermission(context, showDialog);
            }
        } else {
            AppUtils.ensureStorageDir();
        }

        return ret;
    }

    /**
     * Before Marshmallow, drawing overlays needs no runtime grant, so true is returned.
     */
    @SuppressLint("NewApi")
    public static boolean hasOverlayPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }

        return true;
    }

    /**
     * Returns whether storage write is granted. When it is not and showDialog is set, the dialog's
     * positive button opens app settings and the negative button only closes it.
     */
    public static boolean hasStoragePermission(Context context, boolean showDialog) {

        if (android.support.v4.content.PermissionChecker.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (showDialog)
                DialogManager.showDialog(context, context.getString(R.string.app_name),
                        context.getString(R.string.dialog_permission_storage), new OpenSettingsClickListener(context),
                        new DismissClickListener());
            return false;
        }

        return true;
    }
}
