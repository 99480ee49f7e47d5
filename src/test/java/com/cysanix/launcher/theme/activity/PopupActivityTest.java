/*
 * Checks the permission popups that AutoWallpaperRollbackService requests through PopupActivity.
 * openAsked takes the application's next started intent, checks it targets PopupActivity with the
 * given POPUP_TYPE (0 in the storage test, 1 in the overlay test), launches it and returns the
 * newest dialog. It must therefore be called only after the service has asked. Each test then
 * clicks the dialog's buttons and checks the settings intent that is started next.
 */
package com.cysanix.launcher.theme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.service.AutoWallpaperRollbackService;
import com.cysanix.launcher.theme.util.AutoBgPrefs;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class PopupActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the popup the app asked for and returns its dialog. */
    private Dialog openAsked(int type) {
        Intent asked = shadowOf(app).getNextStartedActivity();
        assertEquals(PopupActivity.class.getName(), asked.getComponent().getClassName());
        // The default of -1 makes a missing POPUP_TYPE fail instead of matching type 0.
        assertEquals(type, asked.getIntExtra("POPUP_TYPE", -1));
        Robolectric.buildActivity(PopupActivity.class, asked).setup();
        // The dialog PopupActivity shows during setup is the latest one Robolectric recorded.
        return ShadowDialog.getLatestDialog();
    }

    /** Saving from the shuffle overlay without storage permission asks for it; OK opens the app's settings. */
    @Test
    public void storagePopupOpensAppSettings() {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowSettings.setCanDrawOverlays(true);
        // With overlay permission granted, creating the service adds its overlay view to the
        // window manager.
        Robolectric.buildService(AutoWallpaperRollbackService.class).create();
        // The overlay is taken as the last view added to the WindowManager shadow.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
        // A raw ACTION_DOWN is dispatched rather than performClick. With write permission denied,
        // this press leads to the storage popup request.
        views.get(views.size() - 1).findViewById(R.id.btn_download).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));

        openAsked(0).findViewById(R.id.btn_ok).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings screen is opened for this app's own package, as "package:" plus its name.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    /** Without overlay permission the overlay asks for it; once "never show again" is ticked it no longer asks. */
    @Test
    public void overlayPopupNeverShownAgainOnceTicked() {
        // Removing the flag first keeps an earlier test's value from suppressing the popup.
        AutoBgPrefs.getInstance(app).remove("PERMISSION_OVERLAY_NEVER_SHOW");
        ShadowSettings.setCanDrawOverlays(false);
        Robolectric.buildService(AutoWallpaperRollbackService.class).create();

        Dialog popup = openAsked(1);
        // btn_check is clicked before OK, so the ticked state is in place when OK is handled.
        popup.findViewById(R.id.btn_check).performClick();
        popup.findViewById(R.id.btn_ok).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());

        // A second service start with overlay permission still missing must request no popup.
        Robolectric.buildService(AutoWallpaperRollbackService.class).create();
        assertNull(shadowOf(app).getNextStartedActivity());
        // The tick was stored as true in AutoBgPrefs.
        assertTrue(AutoBgPrefs.getInstance(app).getBoolean("PERMISSION_OVERLAY_NEVER_SHOW", false));
    }
}
