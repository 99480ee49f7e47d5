/*
 * Tests the AutoBgPrefs getters: defaults for missing keys and stored values after each put.
 */
package com.cysanix.launcher.theme.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AutoBgPrefsTest {

    /** A missing key gives the caller's default, a stored one its value. */
    @Test
    public void gettersFallBackToTheDefault() {
        AutoBgPrefs prefs = AutoBgPrefs.getInstance(RuntimeEnvironment.getApplication());
        // Each key is read before any put, so only the caller's default can answer.
        assertEquals(4, prefs.getInt("SP_AUTO_BG_INTERVAL_X", 4));
        assertTrue(prefs.getBoolean("REMIND_PUSH_ON_X", true));
        assertEquals("d", prefs.getString("SP_AUTO_BG_ITEMS_X", "d"));

        // The stored values differ from the defaults, 0 against 4 and false against true, so
        // reading them back proves the stored value is returned.
        prefs.putInt("SP_AUTO_BG_INTERVAL_X", 0);
        prefs.putBoolean("REMIND_PUSH_ON_X", false);
        prefs.putString("SP_AUTO_BG_ITEMS_X", "a.jpg,b.jpg");
        assertEquals(0, prefs.getInt("SP_AUTO_BG_INTERVAL_X", 4));
        assertFalse(prefs.getBoolean("REMIND_PUSH_ON_X", true));
        assertEquals("a.jpg,b.jpg", prefs.getString("SP_AUTO_BG_ITEMS_X", "d"));
    }
}
