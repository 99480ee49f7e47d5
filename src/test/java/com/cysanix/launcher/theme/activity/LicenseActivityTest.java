/*
 * Launches LicenseActivity and reads tv_oss. The text must start with the heading line and contain
 * "Picasso 2.5.2" with a newline on each side, so that entry is matched as a whole line.
 */
package com.cysanix.launcher.theme.activity;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.cysanix.launcher.theme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LicenseActivityTest {

    /** The licence screen shows the notices of raw/oss. */
    @Test
    public void showsOpenSourceNotices() {
        LicenseActivity licence = Robolectric.buildActivity(LicenseActivity.class).setup().get();
        String text = ((TextView) licence.findViewById(R.id.tv_oss)).getText().toString();

        // Passing the text as the message prints the whole notice when a check fails.
        assertTrue(text, text.startsWith("Open-source software used in this app\n"));
        assertTrue(text, text.contains("\nPicasso 2.5.2\n"));
    }
}
