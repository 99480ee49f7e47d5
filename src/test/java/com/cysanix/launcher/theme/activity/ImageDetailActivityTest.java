/*
 * Drives ImageDetailActivity against the local test server. page() fetches one list page as
 * ImageItems. open() puts that list into AppState and launches the screen at a position, passing
 * the same extras a grid tap sends. Each test then presses a button and checks the server's
 * counts, the written file, the next started intent or the state handed back. setUp runs before
 * each test, starting the server, mounting storage and granting write permission. Media, chosen()
 * and stacked() are reused by the other detail and select tests, so changes to them reach those
 * classes too.
 */
package com.cysanix.launcher.theme.activity;

import static com.cysanix.launcher.theme.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.cysanix.launcher.theme.AppTestSupport;
import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.cache.CacheConfig;
import com.cysanix.launcher.theme.model.ImageItem;
import com.cysanix.launcher.theme.util.AppState;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImageDetailActivityTest {

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept in a field so tearDown can close the activity that open() built; it stays null in a
     * test that never calls open().
     */
    ActivityController<ImageDetailActivity> controller;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Mounted storage plus the granted write permission let the download and wallpaper buttons
        // write into CacheConfig.rootDir in the tests below.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Closes the screen: its pager must not lay out over the next test's list (ImageDetailActivity.imageList is static). */
    @After
    public void tearDown() {
        if (controller != null) controller.close();
    }

    /**
     * Posts an empty body to the server path and reads its "list" array. It builds one ImageItem
     * per entry in server order; an empty array gives an empty list. The raw ArrayList is the type
     * AppState.setItems receives in open().
     */
    static ArrayList page(String path) throws Exception {
        JSONArray list = AppTestSupport.post(path, "").getJSONArray("list");
        ArrayList items = new ArrayList();
        for (int i = 0; i < list.length(); i++) items.add(ImageItem.fromJson(list.getJSONObject(i)));
        return items;
    }

    /** The intent wrapped in the next chooser the activity starts. */
    static Intent chosen(Activity a) throws Exception {
        // Peeking leaves the intent in place while waiting; getNextStartedActivity then removes
        // it, so a second call waits for a newer start.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** Tells the screens that others lie below them in the task, so back only finishes them. */
    public static void stacked() {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // With 2 activities in the task this screen is not the root; MainActivityTest sets 1 to
        // reach its exit-toast path instead.
        task.numActivities = 2;
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setTasks(Collections.singletonList(task));
    }

    /** The media store of a device, for this app's target SDK: each row keeps the path it was given. */
    static final class Media extends ContentProvider {
        /**
         * Row id n maps to index n - 1. insert returns the list size as the id, so the first
         * inserted path gets id 1 and sits at index 0.
         */
        final ArrayList<String> paths = new ArrayList<String>();

        static Media install() {
            Media media = new Media();
            // Registering under the "media" authority routes resolver calls for media URIs in this
            // test process to the returned instance.
            ShadowContentResolver.registerProviderInternal("media", media);
            return media;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
        public int delete(Uri uri, String where, String[] args) { return 0; }

        public Uri insert(Uri uri, ContentValues values) {
            // Only the "_data" value is kept; no file is read or copied.
            paths.add(values.getAsString("_data"));
            return ContentUris.withAppendedId(uri, paths.size());
        }

        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(new String[] {"_id", "_data"});
            String id = uri.getLastPathSegment();
            // Only a numeric last segment yields a row. For example, a URI ending in "/3" returns
            // the path at index 2, while a collection URI ending in a name gives an empty cursor.
            if (id.matches("\\d+")) rows.addRow(new Object[] {id, paths.get(Integer.parseInt(id) - 1)});
            return rows;
        }
    }

    /** Opens the detail on a tapped cell of the New tab, as its grid does. */
    ImageDetailActivity open(ArrayList items, int position) throws Exception {
        // The 2 given to AppState is the same value sent below as START_ACTIVITY_REQUESTS_CODE, so
        // the stored list and the request code agree.
        AppState.setItems(items, 2);
        Intent intent = new Intent(app, ImageDetailActivity.class).putExtra("START_ACTIVITY_REQUESTS_CODE", 2)
                .putExtra("IMAGE_DETAIL_ITEM_POSITION", position)
                .putExtra("IMAGE_DETAIL_IMAGE_PATH", ((ImageItem) items.get(position)).imagePath);
        // The controller is stored before the wait, so tearDown still closes the screen if isReady
        // never turns true.
        controller = Robolectric.buildActivity(ImageDetailActivity.class, intent).setup();
        final ImageDetailActivity detail = controller.get();
        waitUntil(() -> detail.isReady);
        return detail;
    }

    /** The tapped item with its counts and source; more pages near the end; back hands them over. */
    @Test
    public void pagerShowsTheTappedItemPagesInMoreAndBackRestoresTheList() throws Exception {
        final ArrayList items = page("new/list/1");
        ImageItem tapped = (ImageItem) items.get(16);
        // Set before open() so the source line has a URL to format into R.string.source_title.
        tapped.httpUrl = "https://source.example/p";
        ImageDetailActivity detail = open(items, 16);
        assertEquals(16, detail.viewPager.getCurrentItem());
        assertEquals(tapped.likeCount, detail.likeCountView.getText().toString());
        assertEquals(tapped.wallpaperDownloadCount, detail.downloadCountView.getText().toString());
        assertEquals(tapped.viewCount, detail.hitsCountView.getText().toString());
        assertEquals(detail.getString(R.string.source_title, tapped.httpUrl), detail.sourceView.getText().toString());
        // The activity appends the next page to the very list object it was given, so the local
        // items grows from its first page to 40 entries.
        waitUntil(() -> items.size() == 40);
        assertEquals(36, ((ImageItem) items.get(39)).imageIdx);
        // Marks the task as holding more screens, so back finishes this screen and hands its state
        // to AppState.
        stacked();
        detail.onBackPressed();
        // assertSame, not assertEquals: the list handed back is the same object, including the
        // appended page.
        assertSame(items, AppState.getItems());
        assertEquals(3, AppState.getPosition());
        assertEquals(16, AppState.getCount());
    }

    @Test
    public void tapOnTheImageOpensTheFullSizeView() throws Exception {
        ImageDetailActivity detail = open(page("new/list/1"), 0);
        ((Fragment) detail.fragments.get(0)).getView().findViewById(R.id.iv_detail).performClick();
        Intent full = shadowOf(detail).getNextStartedActivity();
        assertEquals(FullSizeImageActivity.class.getName(), full.getComponent().getClassName());
        // The full-size screen is built from the exact intent the detail started, so it receives
        // the extras the detail put there.
        final ImageView view = Robolectric.buildActivity(FullSizeImageActivity.class, full).setup().get()
                .findViewById(R.id.iv_fullsize_image);
        // The drawable arrives after setup returns, so the test polls for it.
        waitUntil(() -> view.getDrawable() != null);
    }

    @Test
    public void saveCountsOnTheServerAndStoresTheFileOnce() throws Exception {
        ArrayList items = page("new/list/1");
        String idx = String.valueOf(((ImageItem) items.get(3)).imageIdx);
        // The saved file name is "w" + imageIdx + ".jpg" under CacheConfig.rootDir. Deleting it
        // first makes the first click a fresh download whatever earlier runs left behind.
        File file = new File(CacheConfig.rootDir + "w" + idx + ".jpg");
        file.delete();
        // The server's count is read before the screen opens, so the later +1 isolates the single
        // click.
        int before = AppTestSupport.post("image/detail/" + idx, "").getInt("wallpaperDownloadCount");
        final ImageDetailActivity detail = open(items, 3);
        detail.findViewById(R.id.btn_download).performClick();
        // The success toast marks the end of the save, so the file and count checks follow it.
        waitUntil(() -> detail.getString(R.string.store_imagnet_0004).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(file.length() > 0);
        assertEquals(before + 1, AppTestSupport.post("image/detail/" + idx, "").getInt("wallpaperDownloadCount"));

        // The file now exists, so the second click's toast is checked at once with no waiting.
        detail.findViewById(R.id.btn_download).performClick();
        assertEquals(detail.getString(R.string.already_exists_image), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setAsWallpaperSavesTheImageAndOffersTheCropScreen() throws Exception {
        // Installed before open() so the media insert made by the wallpaper button lands in
        // media.paths.
        Media media = Media.install();
        ImageDetailActivity detail = open(page("new/list/1"), 0);
        detail.findViewById(R.id.btn_setwallpaper).performClick();
        Intent crop = chosen(detail);
        assertEquals(Intent.ACTION_ATTACH_DATA, crop.getAction());
        assertEquals("com.cysanix.launcher.theme.crop.CropWallpaper", crop.getComponent().getClassName());
        assertTrue(detail.localImageFile.length() > 0);
        // Following Media's id rule, the crop intent's id minus one indexes the path that was
        // inserted. For example, id 1 gives paths.get(0), which must equal localImageFile's path.
        assertEquals(detail.localImageFile.getPath(), media.paths.get((int) ContentUris.parseId(crop.getData()) - 1));
    }

    @Test
    public void shareOffersTheServersShortLink() throws Exception {
        ArrayList items = page("new/list/1");
        ImageDetailActivity detail = open(items, 0);
        detail.findViewById(R.id.btn_share).performClick();
        String text = chosen(detail).getStringExtra(Intent.EXTRA_TEXT);
        // The text is passed as the failure message, so a mismatch prints the whole shared text.
        assertTrue(text, text.contains("https://pics.imagehost.example/s/" + ((ImageItem) items.get(0)).imageIdx));
    }
}
