/*
 * Tests the shuffle shortcut screen: the drawer button that asks the launcher to install the
 * shortcut, a full run that swaps the wallpaper and starts the undo service, the exit without a
 * network, and an empty recommendation list. The wallpaper shadow from ShopApplicationTest makes
 * the app read back whatever bitmap a test set. setUp clears the started services so each test
 * sees only its own.
 */
package com.cysanix.launcher.theme;

import static com.cysanix.launcher.theme.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Message;

import com.cysanix.launcher.theme.activity.MainActivity;
import com.cysanix.launcher.theme.service.AutoWallpaperRollbackService;
import com.cysanix.launcher.theme.util.AppState;
import com.cysanix.launcher.theme.util.WallpaperUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShopApplicationTest.PeekableWallpaper.class)
public class ProgressActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        shadowOf(app).clearStartedServices();
    }

    private Bitmap wallpaper() {
        // The system wallpaper bitmap last set through the manager, or null.
        return shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    /** The drawer's "add shuffle" asks the launcher for a shortcut that opens ProgressActivity. */
    @Test
    public void drawerAddsShuffleShortcut() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Cleared after setup so that the first broadcast is the one the click sends.
        shadowOf(app).clearBroadcastIntents();
        main.findViewById(R.id.btn_menu_add_shuffle).performClick();

        Intent add = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", add.getAction());
        Intent shortcut = add.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(ProgressActivity.class.getName(), shortcut.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, shortcut.getAction());
        // Exact flag equality: the shortcut carries these two flags and no others.
        assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NO_ANIMATION, shortcut.getFlags());
    }

    /** The shortcut keeps the wallpaper for undo, sets a recommended image and starts the undo overlay. */
    @Test
    public void shortcutSetsRecommendedWallpaper() throws Exception {
        // A 30-pixel-wide wallpaper sets it apart from the 720-wide image the app applies.
        WallpaperManager.getInstance(app).setBitmap(Bitmap.createBitmap(30, 60, Bitmap.Config.ARGB_8888));
        final ProgressActivity progress = Robolectric.buildActivity(ProgressActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // The flipper's animations run as the window draws.
        final Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        waitUntil(() -> {
            progress.getWindow().getDecorView().draw(canvas);
            return progress.isFinishing();
        });
        // The new wallpaper arrives after the activity finishes, so a second wait is needed.
        waitUntil(() -> wallpaper().getWidth() == 720);

        // The stand-in recommends the featured images (odd numbers), in full size.
        assertTrue(AppState.getTitle(), AppState.getTitle().matches("https://pics\\.imagehost\\.example/imagnet/-//c\\d/w\\d*[13579]\\.jpg"));
        // The cached bitmap is the earlier 30x60 wallpaper kept for undo.
        assertEquals(30, WallpaperUtils.getCachedBitmap().getWidth());
        // getNextStartedService takes the oldest started service, and setUp left the first one
        // this test started at the front.
        assertEquals(AutoWallpaperRollbackService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /** S1: without a network the shortcut says so and closes. */
    @Test
    public void offlineShortcutSaysSoAndCloses() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_WIMAX}) {
            // A null info removes that network type, so none of the three types is reported.
            shadowOf(connectivity).setNetworkInfo(type, null);
        }
        ProgressActivity progress = Robolectric.buildActivity(ProgressActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();

        // The check runs right after setup, so the toast and the finish both happen during
        // creation.
        assertEquals(app.getString(R.string.store_network_error), ShadowToast.getTextOfLatestToast());
        assertTrue(progress.isFinishing());
    }

    /** A recommendation list without any image picks nothing and does not crash. */
    @Test
    public void emptyListPicksNothing() {
        ProgressActivity progress = Robolectric.buildActivity(ProgressActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // The message goes to deliver directly, with 0 as what, 1000 as arg1 and the JSON as obj;
        // a list of zero items must leave the static URL list empty.
        progress.deliver(Message.obtain(null, 0, 1000, 0, "{\"result\":1,\"list\":[]}"));

        assertTrue(ProgressActivity.imageUrls.isEmpty());
    }
}
