/*
 * Builds SettingActivity with REMIND_PUSH_ON preset to true in AutoBgPrefs. It then presses the
 * toggle and clicks rl_setting1 through rl_setting4 in order. After each click it reads the next
 * intent the activity started. getNextStartedActivity removes the intent it returns, so each
 * assert sees only the intent of the row just clicked.
 */
package com.cysanix.launcher.theme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.util.AutoBgPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /** The reminder toggle writes REMIND_PUSH_ON; the rows open the store, a mail, the licences and the version. */
    @Test
    public void toggleWritesReminderAndRowsOpenScreens() {
        AutoBgPrefs prefs = AutoBgPrefs.getInstance(RuntimeEnvironment.getApplication());
        // Set before setup so the screen starts in the on state. The getBoolean default of true
        // also makes a missing key fail the following check.
        prefs.putBoolean("REMIND_PUSH_ON", true);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        settings.findViewById(R.id.btn_toggle).performClick();
        // A false value can only come from the toggle click, since the preset was true.
        assertFalse(prefs.getBoolean("REMIND_PUSH_ON", true));

        settings.findViewById(R.id.rl_setting1).performClick();
        // The store row opens a market: URI naming this app's package.
        assertEquals("market://details?id=com.cysanix.launcher.theme", shadowOf(settings).getNextStartedActivity().getDataString());
        settings.findViewById(R.id.rl_setting2).performClick();
        Intent mail = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The first recipient of the feedback mail is checked.
        assertEquals("feedback@wallpaper-service.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        settings.findViewById(R.id.rl_setting3).performClick();
        // The licence row opens LicenseActivity; the version row below opens VersionActivity.
        assertEquals(LicenseActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.rl_setting4).performClick();
        assertEquals(VersionActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
