/*
 * Tests what the application does on start, calling onCreate twice by hand. The first start saves
 * the current wallpaper and asks for the shortcut, the second must do neither, and both start the
 * screen service. It also declares the wallpaper shadow that ProgressActivityTest reuses.
 */
package com.cysanix.launcher.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.cysanix.launcher.theme.cache.CacheConfig;
import com.cysanix.launcher.theme.service.ScreenOnOffService;
import com.cysanix.launcher.theme.util.AutoBgPrefs;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWallpaperManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShopApplicationTest.PeekableWallpaper.class)
public class ShopApplicationTest {

    /** The device's wallpaper as peekWallpaper() sees it: the bitmap last set on the wallpaper manager. */
    @Implements(WallpaperManager.class)
    public static class PeekableWallpaper extends ShadowWallpaperManager {
        @Implementation
        protected Drawable peekDrawable() {
            Bitmap current = getBitmap(WallpaperManager.FLAG_SYSTEM);
            // Wraps the last system bitmap in a new drawable on each call; without one the app
            // sees no wallpaper.
            return current == null ? null : new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), current);
        }
    }

    /** The first start keeps the original wallpaper and asks for the shortcut; every start runs the screen service. */
    @Test
    public void firstStartKeepsWallpaperAndAddsShortcutOnce() throws Exception {
        ShopApplication app = (ShopApplication) RuntimeEnvironment.getApplication();
        // Storage is mounted because the saved copy goes under the cache root.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        WallpaperManager.getInstance(app).setBitmap(Bitmap.createBitmap(30, 60, Bitmap.Config.ARGB_8888));
        AutoBgPrefs prefs = AutoBgPrefs.getInstance(app);
        // Removing both flags makes the next onCreate act as a first start.
        prefs.remove("SP_DEFAULT_IMAGE_SETUP");
        prefs.remove("shortcutAdded");
        File original = new File(CacheConfig.rootDir + "original_wallpaper.jpg");
        original.delete();
        shadowOf(app).clearBroadcastIntents();
        // Robolectric already ran onCreate for this application, so its broadcasts and services
        // are cleared before the two counted starts.
        shadowOf(app).clearStartedServices();

        app.onCreate();
        assertEquals(30, BitmapFactory.decodeFile(original.getPath()).getWidth());
        // Deleted so the second start shows whether it writes the copy again.
        original.delete();
        app.onCreate();

        assertFalse(original.exists());
        int shortcuts = 0;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())) shortcuts++;
        }
        // One shortcut request over two starts.
        assertEquals(1, shortcuts);
        // One service per start; the first one taken is the screen on/off service.
        assertEquals(2, shadowOf(app).getAllStartedServices().size());
        assertEquals(ScreenOnOffService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(prefs.getBoolean("REMIND_PUSH_ON", false));
    }
}
