/*
 * Checks how ImageDetailShareActivity handles a repeated intent. Launched with
 * IMAGE_DETAIL_IMAGE_IDX 7, it must load exactly one item into imageModels. The test then clears
 * every network type in the ConnectivityManager shadow and delivers an intent for idx 8 through
 * onNewIntent. Next it marks Wi-Fi connected and delivers the same intent again. The test passes
 * only once the first model's imageIdx becomes 8.
 */
package com.cysanix.launcher.theme.activity;

import static com.cysanix.launcher.theme.AppTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cysanix.launcher.theme.AppTestSupport;
import com.cysanix.launcher.theme.model.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ImageDetailShareActivityTest {

    /** A link to another image that came while offline opens that image when sent again online. */
    @Test
    public void linkSentAgainOnlineOpensItsImage() throws Exception {
        AppTestSupport.startServer();
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<ImageDetailShareActivity> controller = Robolectric.buildActivity(ImageDetailShareActivity.class,
                new Intent(app, ImageDetailShareActivity.class).putExtra("IMAGE_DETAIL_IMAGE_IDX", 7)).setup();
        final ImageDetailShareActivity detail = controller.get();
        // Waiting here ensures the first image is loaded before the network is taken away.
        waitUntil(() -> detail.imageModels.size() == 1);

        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_WIMAX}) {
            // Clearing mobile, Wi-Fi and WiMAX leaves the shadow with no network info for those
            // types.
            shadowOf(network).setNetworkInfo(type, null);
        }
        Intent other = new Intent(app, ImageDetailShareActivity.class).putExtra("IMAGE_DETAIL_IMAGE_IDX", 8);
        // newIntent calls onNewIntent on the running activity; it does not build a new one.
        controller.newIntent(other);
        // The arguments are the state, type, subtype 0, available true and connected true, so
        // Wi-Fi reads as fully up.
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        controller.newIntent(other);
        // Polls because the fetch for image 8 completes after newIntent returns.
        waitUntil(() -> ((ImageItem) detail.imageModels.get(0)).imageIdx == 8);
    }
}
