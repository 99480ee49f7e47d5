/*
 * Tests the automatic wallpaper settings screen: choosing images and an interval, adding images
 * from its three sources, and the long-press and edit-mode actions. The helpers write 8x8 JPEG
 * files under the cache root before the screen opens. They then drive the grid through views built
 * fresh by its adapter and through the list dialog that DialogManager keeps as active. setUp
 * removes the stored selection so each test begins with none, and the settings field holds the
 * screen opened by open.
 */
package com.cysanix.launcher.theme.activity;

import static com.cysanix.launcher.theme.AppTestSupport.waitUntil;
import static com.cysanix.launcher.theme.AppTestSupport.jpeg;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.cysanix.launcher.theme.AppTestSupport;
import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.alarm.WallpaperAlarm;
import com.cysanix.launcher.theme.cache.CacheConfig;
import com.cysanix.launcher.theme.model.ImageItem;
import com.cysanix.launcher.theme.util.AutoBgPrefs;
import com.cysanix.launcher.theme.util.DialogManager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AutoWallpaperSettingActivityTest {

    final Application app = RuntimeEnvironment.getApplication();
    final AutoBgPrefs prefs = AutoBgPrefs.getInstance(app);
    AutoWallpaperSettingActivity settings;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // An earlier test may have left a stored list behind.
        prefs.remove("SP_AUTO_BG_ITEMS");
    }

    void open(String... names) throws Exception {
        // The files must exist before setup, because the screen lists them when it is created.
        for (String name : names) jpeg(CacheConfig.rootDir + name, 8, 8);
        settings = Robolectric.buildActivity(AutoWallpaperSettingActivity.class).setup().get();
    }

    /** The grid cell of a name; a tap on its thumbnail selects it. */
    View cell(String name) {
        // Each call builds a new view for the name's position in fileNames.
        return settings.gridAdapter.getView(settings.fileNames.indexOf(name), null, (ViewGroup) settings.findViewById(R.id.auto_grid));
    }

    void tap(String name, int id) {
        cell(name).findViewById(id).performClick();
    }

    /** Taps a row of the list dialog on screen. */
    static void pick(int row) {
        ((ViewGroup) DialogManager.activeListDialog.findViewById(R.id.ll_item_area)).getChildAt(row).performClick();
    }

    /** The "more" tile, then a source of the list; the intent that source starts. */
    Intent source(int row) {
        // The more tile is listed in fileNames under the key TYPE_MORE.
        tap("TYPE_MORE", R.id.tv_more);
        pick(row);
        // Null if the picked row starts no activity.
        return shadowOf(settings).getNextStartedActivity();
    }

    /** One image only warns; two images and "3 h" are stored and the repeating alarm is set. */
    @Test
    public void savingChosenImagesAndIntervalStoresThemAndSetsTheAlarm() throws Exception {
        open("a26.jpg", "b26.jpg");
        tap("a26.jpg", R.id.iv_item);
        // Only one image is selected, so OK warns and the screen stays open.
        settings.findViewById(R.id.auto_bottom_ok).performClick();
        assertEquals(settings.getString(R.string.setting_theme_auto_change_select_image), ShadowToast.getTextOfLatestToast());
        assertFalse(settings.isFinishing());

        tap("b26.jpg", R.id.iv_item);
        settings.findViewById(R.id.auto_option_current).performClick();
        // Row 1 of the interval dialog, stored below as index 1.
        pick(1);
        settings.findViewById(R.id.auto_bottom_ok).performClick();
        assertTrue(settings.isFinishing());
        // Stored as the names joined by commas, in grid order.
        assertEquals("a26.jpg,b26.jpg", prefs.getString("SP_AUTO_BG_ITEMS", ""));
        assertEquals(1, prefs.getInt("SP_AUTO_BG_INTERVAL", -1));
        // The alarm manager sits in a private static field, so it is read by reflection.
        Field field = WallpaperAlarm.class.getDeclaredField("alarmManager");
        field.setAccessible(true);
        // The stored index picks the repeating interval from CacheConfig.updateIntervals.
        assertEquals(CacheConfig.updateIntervals[1], shadowOf((AlarmManager) field.get(null)).peekNextScheduledAlarm().interval);
    }

    /** The featured picker downloads its image, a gallery pick is copied, the recommend screen's names are taken. */
    @Test
    public void eachSourceAddsItsImage() throws Exception {
        // Prepares shared state and the Media helper from ImageDetailActivityTest.
        ImageDetailActivityTest.stacked();
        ImageDetailActivityTest.Media.install();
        open();
        Intent picker = source(0);
        final ImageSelectActivity select = Robolectric.buildActivity(ImageSelectActivity.class, picker).setup().get();
        waitUntil(() -> select.images.size() > 0);
        // The file name is the last path segment of the first image; it is deleted so the tap must
        // download it again.
        File featured = new File(CacheConfig.rootDir + ((ImageItem) select.images.get(0)).imagePath.replaceAll(".*/", ""));
        featured.delete();
        GridView grid = select.findViewById(R.id.gridview);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_item).performClick();
        // The picker closes itself after the tap.
        waitUntil(() -> select.isFinishing());
        // The result code is RESULT_CANCELED, yet the screen still takes the image from the result
        // intent.
        shadowOf(settings).receiveResult(picker, Activity.RESULT_CANCELED, shadowOf(select).getResultIntent());
        assertTrue(featured.length() > 0);
        assertTrue(settings.selectedItems.contains(featured.getName()));

        File picked = jpeg(app.getCacheDir() + "/gallery27.jpg", 8, 8);
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, picked.getPath());
        // A MediaStore row whose DATA column points at the file, so the returned Uri leads to it.
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        // Deleted so the check below proves the copy was made.
        new File(CacheConfig.rootDir + "gallery27.jpg").delete();
        // Source 1 is the gallery, and the Uri comes back as the result data.
        shadowOf(settings).receiveResult(source(1), Activity.RESULT_OK, new Intent().setData(uri));
        assertTrue(new File(CacheConfig.rootDir + "gallery27.jpg").exists());
        assertTrue(settings.selectedItems.contains("gallery27.jpg"));

        Intent recommend = source(2);
        assertTrue(recommend.getBooleanExtra("IS_FROM_WALLPAPER_SETTING", false));
        // The returned names join the selection even with RESULT_CANCELED.
        shadowOf(settings).receiveResult(recommend, Activity.RESULT_CANCELED,
                new Intent().putStringArrayListExtra("DOWNLOAD_IMG_LIST", new ArrayList<String>(Arrays.asList("w1.jpg"))));
        assertTrue(settings.selectedItems.contains("w1.jpg"));
    }

    /** The long-press menu sets the wallpaper now; edit mode's red button deletes after the confirm; back leaves edit mode. */
    @Test
    public void setNowDeleteAndEditMode() throws Exception {
        open("a29.jpg", "b29.jpg");
        // The same view is used after the long press, because cell builds a new view on each call.
        View a = cell("a29.jpg");
        a.findViewById(R.id.iv_item).performLongClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_long_menu).getVisibility());
        a.findViewById(R.id.btn_set).performClick();
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // Setting the wallpaper now also stores that one image.
        assertEquals("a29.jpg", prefs.getString("SP_AUTO_BG_ITEMS", ""));

        settings.findViewById(R.id.btn_edit).performClick();
        // Edit mode hides the bottom bar.
        assertEquals(View.GONE, settings.findViewById(R.id.auto_bottom).getVisibility());
        tap("b29.jpg", R.id.btn_delete_red);
        // The delete waits for this confirm dialog.
        DialogManager.activeDialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(new File(CacheConfig.rootDir + "b29.jpg").exists());
        assertEquals(-1, settings.fileNames.indexOf("b29.jpg"));

        // In edit mode, back only leaves edit mode and the screen stays open.
        settings.onBackPressed();
        assertFalse(settings.editing);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.auto_bottom).getVisibility());
    }
}
