/*
 * Drives the splash that handles a shared image link, whose intent carries the image index as the
 * string extra imageIdx. The first test forces a Wi-Fi-only connection, clears MEMBER_CODE and
 * follows the whole chain. The splash registers and hands off to ImageDetailShareActivity, and
 * that screen, built from the very intent the splash started, loads the image from the test
 * server. The second test stores a code first and passes an index that does not parse as a number,
 * so it expects MainActivity instead.
 */
package com.cysanix.launcher.theme.activity;

import static com.cysanix.launcher.theme.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cysanix.launcher.theme.AppTestSupport;
import com.cysanix.launcher.theme.model.ImageItem;
import com.cysanix.launcher.theme.util.AutoBgPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class SplashFromShareActivityTest {

    /** On Wi-Fi only, a shared link registers the device and opens that image's detail from the server. */
    @Test
    public void sharedLinkRegistersAndOpensTheImage() throws Exception {
        AppTestSupport.startServer();
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the mobile entry and marking Wi-Fi connected leaves Wi-Fi as the only network
        // the shadow reports.
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        AutoBgPrefs prefs = AutoBgPrefs.getInstance(app);
        // With no stored code the splash must register, and the non-empty code found after the
        // wait proves that it did.
        prefs.remove("MEMBER_CODE");

        final SplashFromShareActivity splash = Robolectric.buildActivity(SplashFromShareActivity.class,
                new Intent(app, SplashFromShareActivity.class).putExtra("imageIdx", "7")).setup().get();
        waitUntil(() -> splash.isFinishing());
        assertFalse(prefs.getString("MEMBER_CODE", "").isEmpty());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ImageDetailShareActivity.class.getName(), next.getComponent().getClassName());

        // The detail screen is built from the captured intent, so the index 7 it loads comes from
        // the splash's extras and not from this test.
        final ImageDetailShareActivity detail = Robolectric.buildActivity(ImageDetailShareActivity.class, next).setup().get();
        // Waiting for exactly one item means a list holding more than the shared image never
        // satisfies the poll.
        waitUntil(() -> detail.imageModels.size() == 1);
        assertEquals(7, ((ImageItem) detail.imageModels.get(0)).imageIdx);
    }

    /** A shared link whose image index is not a number opens the main screen. */
    @Test
    public void badImageIndexOpensMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This test starts no server and stores a code beforehand; the index "7a" fails number
        // parsing, so the splash falls back to the main screen.
        AutoBgPrefs.getInstance(app).putString("MEMBER_CODE", "m1");
        final SplashFromShareActivity splash = Robolectric.buildActivity(SplashFromShareActivity.class,
                new Intent(app, SplashFromShareActivity.class).putExtra("imageIdx", "7a")).setup().get();
        waitUntil(() -> splash.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
