/*
 * Tests ScreenOnOffService through real screen broadcasts. The created service's receiver hears
 * them and starts the service, and screen() hands that start intent back to the same controller.
 * Screen off may change the wallpaper, and an evening screen on may show a reminder bubble
 * overlay. The app reads the wall clock, so clockAt moves the default time zone and tearDown
 * restores it.
 */
package com.cysanix.launcher.theme.service;

import static com.cysanix.launcher.theme.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.cysanix.launcher.theme.AppTestSupport;
import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.activity.ImageDetailActivity;
import com.cysanix.launcher.theme.cache.CacheConfig;
import com.cysanix.launcher.theme.model.ImageItem;
import com.cysanix.launcher.theme.util.AppState;
import com.cysanix.launcher.theme.util.AutoBgPrefs;

import java.io.File;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stub.WallpaperServer;

@RunWith(RobolectricTestRunner.class)
public class ScreenOnOffServiceTest {

    private static final long HOUR = 3600000L;
    private final Application app = RuntimeEnvironment.getApplication();
    private final AutoBgPrefs prefs = AutoBgPrefs.getInstance(app);
    /**
     * Saved at construction and restored after each test, because clockAt changes the default zone
     * for the whole JVM.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private ServiceController<ScreenOnOffService> service;

    @Before
    public void setUp() {
        // Clears earlier starts so that screen() gets the start caused by this test's broadcast.
        shadowOf(app).clearStartedServices();
        service = Robolectric.buildService(ScreenOnOffService.class).create();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /** Sends the screen broadcast to the service's receiver and hands the service what it starts. */
    private void screen(String action) {
        app.sendBroadcast(new Intent(action));
        // Runs the main looper so the registered receiver gets the broadcast and starts the
        // service before that start is looked up.
        ShadowLooper.idleMainLooper();
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
    }

    /** The app reads the wall clock: a time zone in which it is now about the given hour. */
    private static void clockAt(int hour) {
        // The offset is the wanted hour minus the current UTC time of day, brought into the range
        // -12 to +12 hours; adding 36 hours keeps the left side of % positive. Example: at 15:00
        // UTC for hour 22, (22 - 15 + 36) % 24 - 12 = 7, so local time is 22:00 in UTC+7. At 03:00
        // UTC, (22 - 3 + 36) % 24 - 12 = -5, which gives 22:00 of the day before.
        long offset = (hour * HOUR - System.currentTimeMillis() % (24 * HOUR) + 36 * HOUR) % (24 * HOUR) - 12 * HOUR;
        // The offset is at most 12 hours, 43,200,000 ms, so the cast to int keeps its value.
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "Test"));
    }

    private static List<View> overlays() {
        return ((ShadowWindowManagerImpl) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /** In "on screen off" mode, turning the screen off sets one of the chosen images. */
    @Test
    public void screenOffChangesWallpaper() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new File(CacheConfig.rootDir).mkdirs();
        for (int width : new int[] {20, 30, 40}) {
            AppTestSupport.jpeg(CacheConfig.rootDir + width + ".jpg", width, 60);
        }
        // Interval 4 is the on-screen-off mode; only 20.jpg and 30.jpg are chosen, and the image
        // widths tell which file was set.
        prefs.putInt("SP_AUTO_BG_INTERVAL", 4);
        prefs.putString("SP_AUTO_BG_ITEMS", "20.jpg,30.jpg");
        screen(Intent.ACTION_SCREEN_OFF);

        int width = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth();
        assertTrue("width " + width, width == 20 || width == 30);
    }

    /**
     * In the evening, screen on shows the newest image as a bubble once a day; a tap opens its
     * detail screen, with the member's like state of it. A later day's bubble opens that day's image (S7).
     */
    @Test
    public void eveningScreenOnShowsBubbleThatOpensDetail() throws Exception {
        AppTestSupport.startServer();
        clockAt(22);
        ShadowSettings.setCanDrawOverlays(true);
        prefs.putBoolean("REMIND_PUSH_ON", true);
        // Registers with the test server and stores the returned authKey as the member code.
        prefs.putString("MEMBER_CODE", AppTestSupport.post("register", "").getString("authKey"));
        for (int day = 1; day <= 2; day++) {
            // Clears the once-a-day mark so this run's screen on may show the bubble again.
            prefs.remove("REMIND_PUSH_LATEST_SHOWN_DATE");
            screen(Intent.ACTION_SCREEN_ON);
            waitUntil(() -> !overlays().isEmpty());
            // The first bubble must be gone before the second run, so the only overlay left, at
            // index 0, belongs to the second day.
            if (day == 1) {
                // The bubble slides away by itself.
                waitUntil(() -> overlays().isEmpty());
            }
        }
        overlays().get(0).findViewById(R.id.civ_remind_push).performClick();

        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(ImageDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail extras name image WallpaperServer.IMAGES and its file w<IMAGES>.jpg, the same
        // index that AppState's single item holds.
        assertEquals(WallpaperServer.IMAGES, detail.getIntExtra("IMAGE_DETAIL_IMAGE_IDX", 0));
        assertTrue(detail.getStringExtra("IMAGE_DETAIL_IMAGE_PATH").endsWith("/w" + WallpaperServer.IMAGES + ".jpg"));
        // A freshly registered member has liked nothing, so the like state is N.
        assertEquals("N", detail.getStringExtra("IMAGE_DETAIL_LIKEYN"));
        assertEquals(1, AppState.getItems().size());
        assertEquals(WallpaperServer.IMAGES, ((ImageItem) AppState.getItems().get(0)).imageIdx);
    }

    /** At noon, screen on shows nothing. */
    @Test
    public void middayScreenOnShowsNothing() {
        clockAt(12);
        ShadowSettings.setCanDrawOverlays(true);
        prefs.putBoolean("REMIND_PUSH_ON", true);
        prefs.remove("REMIND_PUSH_LATEST_SHOWN_DATE");
        screen(Intent.ACTION_SCREEN_ON);
        // Advances three seconds so that any delayed bubble would have appeared before the checks
        // run.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        assertEquals("", prefs.getString("REMIND_PUSH_LATEST_SHOWN_DATE", ""));
        assertTrue(overlays().isEmpty());
    }
}
