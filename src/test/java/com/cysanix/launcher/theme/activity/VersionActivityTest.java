/*
 * Tests the update check against the version the test server reports. Each test sets the installed
 * versionName through the package manager shadow. The first two backdate LATEST_CHECK_UPDATE_DATE
 * by seven days so that MainActivity runs its weekly check. That check shows a dialog, tracked in
 * DialogManager.activeDialog, only when the two versions differ, and in both cases it stamps
 * today's date. The third test opens VersionActivity and checks both version labels and the update
 * button.
 */
package com.cysanix.launcher.theme.activity;

import static com.cysanix.launcher.theme.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.cysanix.launcher.theme.AppTestSupport;
import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.util.AppUtils;
import com.cysanix.launcher.theme.util.AutoBgPrefs;
import com.cysanix.launcher.theme.util.DialogManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VersionActivityTest {

    /** The version the stand-in server answers. */
    private static final String SERVER_VERSION = System.getProperty("stub.version", "1.0");
    private final Application app = RuntimeEnvironment.getApplication();
    private final AutoBgPrefs prefs = AutoBgPrefs.getInstance(app);

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        // activeDialog is static and outlives a test, so it is cleared here; a dialog left by an
        // earlier test would otherwise satisfy the prompt wait or fail the assertNull.
        DialogManager.activeDialog = null;
    }

    private void installedVersion(String versionName) {
        // Writes straight into Robolectric's stored PackageInfo for this package, so later package
        // lookups report the given versionName.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = versionName;
    }

    /** A week after the last check, the main screen asks to update when the server has another version. */
    @Test
    public void weeklyCheckPromptsWhenServerVersionDiffers() throws Exception {
        installedVersion("0.9");
        // AppUtils.getDateStringOffset(-7) gives the date seven days back, which makes the last
        // check a week old.
        prefs.putString("LATEST_CHECK_UPDATE_DATE", AppUtils.getDateStringOffset(-7));
        Robolectric.buildActivity(MainActivity.class).setup();

        waitUntil(() -> DialogManager.activeDialog != null && DialogManager.activeDialog.isShowing());
        // The check also records today's date, which shows it ran as well as prompted.
        assertEquals(AppUtils.getCurrentDate(), prefs.getString("LATEST_CHECK_UPDATE_DATE", ""));
    }

    /** With the server's version installed the check stays quiet. */
    @Test
    public void weeklyCheckQuietWhenVersionsMatch() throws Exception {
        installedVersion(SERVER_VERSION);
        prefs.putString("LATEST_CHECK_UPDATE_DATE", AppUtils.getDateStringOffset(-7));
        Robolectric.buildActivity(MainActivity.class).setup();

        // No dialog is expected here, so the test waits for today's date stamp instead; only once
        // the check has run does the assertNull mean anything.
        waitUntil(() -> AppUtils.getCurrentDate().equals(prefs.getString("LATEST_CHECK_UPDATE_DATE", "")));
        assertNull(DialogManager.activeDialog);
    }

    /** The version screen shows the installed and the latest version, and offers the update. */
    @Test
    public void versionScreenShowsBothVersions() throws Exception {
        installedVersion("0.9");
        final VersionActivity screen = Robolectric.buildActivity(VersionActivity.class).setup().get();

        // The latest-version label fills in only after the server answers, so that is what the
        // test waits for before it reads the current version and the button.
        waitUntil(() -> SERVER_VERSION.equals(((TextView) screen.findViewById(R.id.tv_latest_version)).getText().toString()));
        assertEquals("0.9", ((TextView) screen.findViewById(R.id.tv_current_version)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_update).getVisibility());
    }
}
