/*
 * Tests that the alarm broadcast to ChangeWallpaperReceiver changes the wallpaper only when the
 * interval allows it. The receiver just starts ChangeWallpaperService, so a test takes that start
 * intent from the shadow application and runs the service itself. Setup supplies the image files
 * and the list of chosen images.
 */
package com.cysanix.launcher.theme.receiver;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Environment;

import com.cysanix.launcher.theme.AppTestSupport;
import com.cysanix.launcher.theme.cache.CacheConfig;
import com.cysanix.launcher.theme.service.ChangeWallpaperService;
import com.cysanix.launcher.theme.util.AutoBgPrefs;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChangeWallpaperReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AutoBgPrefs prefs = AutoBgPrefs.getInstance(app);

    @Before
    public void setUp() throws Exception {
        // Makes external storage report mounted for the code under test, which reads the chosen
        // images from the cache folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new File(CacheConfig.rootDir).mkdirs();
        // Each file is named by its width, so 20.jpg is 20 pixels wide and the wallpaper's width
        // tells which file was set.
        for (int width : new int[] {20, 30, 40}) {
            AppTestSupport.jpeg(CacheConfig.rootDir + width + ".jpg", width, 60);
        }
        // 40.jpg is on disk but not chosen, so a width of 40 would mean a file outside the list
        // was used.
        prefs.putString("SP_AUTO_BG_ITEMS", "20.jpg,30.jpg");
        // Clears earlier starts so that getNextStartedService returns the one this test's receiver
        // call makes.
        shadowOf(app).clearStartedServices();
    }

    /** The hourly alarm's broadcast sets one of the chosen images. */
    @Test
    public void alarmChangesWallpaperToAChosenImage() {
        prefs.putInt("SP_AUTO_BG_INTERVAL", 0);
        new ChangeWallpaperReceiver().onReceive(app, new Intent(app, ChangeWallpaperReceiver.class));
        Robolectric.buildService(ChangeWallpaperService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);

        int width = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth();
        assertTrue("width " + width, width == 20 || width == 30);
    }

    /** With interval 5 ("off") the alarm's broadcast changes nothing. */
    @Test
    public void alarmWhileOffChangesNothing() {
        prefs.putInt("SP_AUTO_BG_INTERVAL", 5);
        new ChangeWallpaperReceiver().onReceive(app, new Intent(app, ChangeWallpaperReceiver.class));

        assertNull(shadowOf(app).getNextStartedService());
    }
}
