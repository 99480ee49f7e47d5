/*
 * Checks the splash screen's first-launch path under Robolectric. With the test server running,
 * the built activity must finish on its own, must start MainActivity next, and must leave a
 * non-empty MEMBER_CODE in AutoBgPrefs.
 */
package com.cysanix.launcher.theme.activity;

import static com.cysanix.launcher.theme.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cysanix.launcher.theme.AppTestSupport;
import com.cysanix.launcher.theme.ShopApplication;
import com.cysanix.launcher.theme.util.AutoBgPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    /** The splash registers, keeps the member code and opens the main screen. */
    @Test
    public void registersAndOpensMain() throws Exception {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash works asynchronously, so the test polls isFinishing through
        // AppTestSupport.waitUntil before it reads the started intent or the stored code.
        waitUntil(() -> splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // An empty default makes a missing key fail the same way as an empty stored code.
        assertFalse(AutoBgPrefs.getInstance(ShopApplication.getAppContext()).getString("MEMBER_CODE", "").isEmpty());
    }
}
