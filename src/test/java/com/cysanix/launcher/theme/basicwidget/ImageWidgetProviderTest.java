/*
 * Exercises ImageWidgetProvider, the home-screen widget that plays the JPEGs saved in
 * CacheConfig.rootDir. Each test starts from an empty folder and writes images whose width
 * identifies them. It then creates the widget through the AppWidgetManager shadow and reads back
 * either the widget's ImageView or the bitmap the WallpaperManager shadow holds. Broadcasts are
 * delivered by calling onReceive on a new provider each time, so any provider state carried
 * between calls lives in static fields such as clickBusy.
 */
package com.cysanix.launcher.theme.basicwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.cysanix.launcher.theme.AppTestSupport;
import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.cache.CacheConfig;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageWidgetProviderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Robolectric's shadow of the app's AppWidgetManager; it creates widgets and hands back their
     * current views.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    /** Empties the download folder the widget plays, and lifts the 2 s tap block an earlier test's tap left. */
    @Before
    public void setUp() {
        ImageWidgetProvider.clickBusy = false;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // mkdirs makes listFiles return an array instead of null on the first run, so the delete
        // loop never meets a missing folder.
        File dir = new File(CacheConfig.rootDir);
        dir.mkdirs();
        for (File file : dir.listFiles()) {
            file.delete();
        }
    }

    /** Saves an image of the given width, 60 px high, named after its width. */
    private static void saveImage(int width) throws Exception {
        // The width is both the file name and the only way the tests tell images apart; for
        // example, saveImage(20) writes rootDir + "20.jpg" at 20 by 60 px.
        AppTestSupport.jpeg(CacheConfig.rootDir + width + ".jpg", width, 60);
    }

    /** Width of the widget's image, decoded at half size. */
    private int shownWidth(int id) {
        ImageView image = (ImageView) widgets.getViewFor(id).findViewById(R.id.iv_widget);
        // Doubling recovers the saved width: a 40 px image decoded at half size gives a 20 px
        // bitmap, and 20 * 2 returns 40.
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() * 2;
    }

    /** The widget shows the saved images in turn; a tap sets the shown one as the wallpaper. */
    @Test
    public void showsImagesInTurnAndTapSetsWallpaper() throws Exception {
        saveImage(20);
        saveImage(40);
        // Robolectric's createWidget runs the provider's update, so an image is already shown
        // before any broadcast is sent.
        int id = widgets.createWidget(ImageWidgetProvider.class, R.layout.widget_image_layout);
        int first = shownWidth(id);
        // An explicit update for this widget id moves playback on; with two images the shown width
        // must change, whichever image came first.
        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id});
        new ImageWidgetProvider().onReceive(app, update);
        int second = shownWidth(id);
        assertNotEquals(first, second);

        widgets.getViewFor(id).findViewById(R.id.iv_widget).performClick();
        // The tap's broadcast names the provider, which Robolectric does not route by name: hand it over.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The tap's broadcast is the last one sent, so it is the one handed to the provider.
        Intent tap = sent.get(sent.size() - 1);
        assertEquals("android.action.ACTION_BTN_SET_WALLPAPER_CLICK", tap.getAction());
        new ImageWidgetProvider().onReceive(app, tap);
        // The wallpaper must be the image shown when the widget was tapped, identified by its full
        // width.
        assertEquals(second, shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
    }

    /** A tap sets a photo that its EXIF data turns by 90 degrees upright. */
    @Test
    public void tapSetsARotatedPhotoUpright() throws Exception {
        saveImage(40);
        // Tagging the 40 by 60 image as rotated 90 degrees means an upright copy is 60 px wide,
        // which is the width asserted below.
        ExifInterface exif = new ExifInterface(CacheConfig.rootDir + "40.jpg");
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        int id = widgets.createWidget(ImageWidgetProvider.class, R.layout.widget_image_layout);
        widgets.getViewFor(id).findViewById(R.id.iv_widget).performClick();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        new ImageWidgetProvider().onReceive(app, sent.get(sent.size() - 1));
        assertEquals(60, shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
    }

    /** A paused widget keeps showing its image when the next update comes. */
    @Test
    public void pausedWidgetKeepsItsImage() throws Exception {
        saveImage(20);
        int id = widgets.createWidget(ImageWidgetProvider.class, R.layout.widget_image_layout);
        // On a phone an update replaces the widget's views.
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        // The same action toggles play and pause. Sending it once pauses, and the finally block
        // sends it again to resume and restores the shadow's default, because the pause state
        // outlives this test.
        Intent playPause = new Intent("android.action.ACTION_BTN_PLAY_PAUSE_CLICK");
        try {
            new ImageWidgetProvider().onReceive(app, playPause);
            new ImageWidgetProvider().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
            // The 20 px image must still be on screen after the update.
            assertEquals(20, shownWidth(id));
        } finally {
            new ImageWidgetProvider().onReceive(app, playPause);
            widgets.setAlwaysRecreateViewsDuringUpdate(false);
        }
    }

    /** With no saved images the widget shows its empty state. */
    @Test
    public void noImagesShowsEmptyState() {
        int id = widgets.createWidget(ImageWidgetProvider.class, R.layout.widget_image_layout);

        // setUp emptied the folder, so the empty container shows and the image container is gone.
        assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById(R.id.rl_empty_container).getVisibility());
        assertEquals(View.GONE, widgets.getViewFor(id).findViewById(R.id.rl_widget_container).getVisibility());
    }
}
