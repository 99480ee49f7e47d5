/*
 * Tests the overlay that AutoWallpaperRollbackService puts on screen. Each test creates the
 * service and takes the view it added to the window manager. It then presses a button with a
 * touch-down event and reads the result from the wallpaper shadow, AutoBgPrefs, toasts or started
 * activities. Undo depends on the bitmap kept in WallpaperUtils. Save needs the test server,
 * mounted storage and the write permission.
 */
package com.cysanix.launcher.theme.service;

import static com.cysanix.launcher.theme.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import com.cysanix.launcher.theme.AppTestSupport;
import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.activity.MainActivity;
import com.cysanix.launcher.theme.cache.CacheConfig;
import com.cysanix.launcher.theme.util.AppState;
import com.cysanix.launcher.theme.util.AutoBgPrefs;
import com.cysanix.launcher.theme.util.WallpaperUtils;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class AutoWallpaperRollbackServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AutoBgPrefs prefs = AutoBgPrefs.getInstance(app);

    @Before
    public void setUp() {
        // Reports the draw-over-other-apps permission as granted for the service.
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** Starts the overlay and returns the view it put on the screen. */
    private View showOverlay() {
        Robolectric.buildService(AutoWallpaperRollbackService.class).create();
        // Only create() is run; the overlay is taken to be the newest view in the window manager
        // shadow, the last one in its list.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
        return views.get(views.size() - 1);
    }

    private static void press(View overlay, int button) {
        // Sends only an ACTION_DOWN at 0,0, with no up event or click, so these tests expect each
        // button to act on touch down.
        overlay.findViewById(button).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    private Bitmap wallpaper() {
        // This is null while nothing has set a system wallpaper, which the no-rollback test relies
        // on.
        return shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    /** Undo puts the kept wallpaper back and drops the auto-change list. */
    @Test
    public void undoRestoresKeptWallpaper() {
        // The kept bitmap is 30 pixels wide, so a wallpaper of width 30 after undo shows it was
        // the one restored.
        WallpaperUtils.setCachedBitmap(Bitmap.createBitmap(30, 60, Bitmap.Config.ARGB_8888));
        // The list is not empty, so reading back the empty string proves that undo cleared it.
        prefs.putString("SP_AUTO_BG_ITEMS", "a.jpg,b.jpg");
        press(showOverlay(), R.id.btn_rollback);

        assertEquals(30, wallpaper().getWidth());
        assertEquals("", prefs.getString("SP_AUTO_BG_ITEMS", ""));
    }

    /** With nothing kept, undo says so and leaves the wallpaper alone. */
    @Test
    public void undoWithNothingKeptSaysSo() {
        WallpaperUtils.setCachedBitmap(null);
        press(showOverlay(), R.id.btn_rollback);

        assertEquals(app.getString(R.string.wallpaper_service_no_rollback_image), ShadowToast.getTextOfLatestToast());
        assertNull(wallpaper());
    }

    /** Save downloads the shuffled image; the other two buttons open the main screen. */
    @Test
    public void saveDownloadsImageAndOtherButtonsOpenMain() throws Exception {
        AppTestSupport.startServer();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The saved file is expected under CacheConfig.rootDir, named after the last part of this
        // title.
        AppState.setTitle("https://pics.imagehost.example/imagnet/-//c1/w7.jpg");
        final File saved = new File(CacheConfig.rootDir + "w7.jpg");
        // Removes a file left from an earlier run, so the decode below reads only what this save
        // wrote.
        saved.delete();
        View overlay = showOverlay();

        press(overlay, R.id.btn_download);
        // The save finishes asynchronously, so the test waits for its success toast before it
        // reads the file.
        waitUntil(() -> app.getString(R.string.store_imagnet_0004).equals(ShadowToast.getTextOfLatestToast()));
        // Checks that the file decodes as an image 720 pixels wide.
        assertEquals(720, BitmapFactory.decodeFile(saved.getPath()).getWidth());

        press(overlay, R.id.btn_setting);
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), settings.getComponent().getClassName());
        assertTrue(settings.getBooleanExtra("MAIN_DEFAULT_IS_MENU_OPEN", false));
        press(overlay, R.id.btn_all);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
