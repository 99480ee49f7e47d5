/*
 * Tests AppUtils' network checks against Robolectric's connectivity shadow.
 */
package com.cysanix.launcher.theme.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** Robolectric's default phone has a connected cellular network. */
    @Test
    public void isMobileConnectedSeesTheCellularNetwork() {
        // The context is null, yet the answer is expected to come from the default cellular
        // network.
        assertTrue(AppUtils.isMobileConnected(null));
    }

    /** A device without Wi-Fi info answers false, also for a null context. */
    @Test
    public void isWifiConnectedWithoutWifiInfoAnswersFalse() {
        // Removes the Wi-Fi entry, so the check finds no Wi-Fi info; the context is again null.
        shadowOf(connectivity()).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        assertFalse(AppUtils.isWifiConnected(null));
    }
}
