/*
 * Two checks on ImageSelectActivity's download path. Saved files follow the name w<imageIdx>.jpg
 * under CacheConfig.rootDir. The first test removes w75 and creates w73, then builds an
 * ImageGridAdapter row for position 0 and recycles it for position 1. A tap on that row must open
 * no loading dialog. The second test runs ImageDownloadTask on a URL whose download fails. It
 * expects the failure toast and an empty DOWNLOAD_IMG_LIST in the result intent.
 */
package com.cysanix.launcher.theme.activity;

import static com.cysanix.launcher.theme.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.view.View;

import com.cysanix.launcher.theme.AppTestSupport;
import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.cache.CacheConfig;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImageSelectActivityTest {

    /** A row first shown for an image not yet saved, then reused for a saved one, downloads nothing on tap. */
    @Test
    public void reusedRowOfASavedImageStartsNoDownload() throws Exception {
        AppTestSupport.startServer();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        new File(CacheConfig.rootDir + "w75.jpg").delete();
        File saved = AppTestSupport.jpeg(CacheConfig.rootDir + "w73.jpg", 4, 4);
        final ImageSelectActivity select = Robolectric.buildActivity(ImageSelectActivity.class).setup().get();
        // The adapter is built only after the first 20 images are in select.images, so positions 0
        // and 1 exist.
        waitUntil(() -> select.images.size() == 20);

        ImageGridAdapter adapter = new ImageGridAdapter(select, R.layout.item_image_select);
        // The row made for position 0 is passed as convertView for position 1. The adapter rebinds
        // it, so the tap sees whatever position 0 left on the row.
        View row = adapter.getView(1, adapter.getView(0, null, null), null);
        row.findViewById(R.id.iv_item).performClick();
        // The temporary file is removed before the assert, so the cache is cleaned even when the
        // check fails.
        saved.delete();
        assertNull(select.loadingDialog);
    }

    /** A download that fails hands no file name back. */
    @Test
    public void failedDownloadHandsBackNoName() throws Exception {
        AppTestSupport.startServer();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Marks the task as holding more screens, as ImageDetailActivityTest does before back.
        ImageDetailActivityTest.stacked();
        final ImageSelectActivity select = Robolectric.buildActivity(ImageSelectActivity.class).setup().get();
        // The URL goes to the constructor; execute receives a single empty string.
        new ImageDownloadTask(select, "https://pics.imagehost.example/imagnet/t//c1/w99.jpg").execute(new String[] { "" });
        waitUntil(() -> select.getString(R.string.recommend_theme_download_failed).equals(ShadowToast.getTextOfLatestToast()));
        // The extra must be an empty list, not a missing one: assertEquals against null would fail
        // here.
        assertEquals(new ArrayList<String>(), shadowOf(select).getResultIntent().getStringArrayListExtra("DOWNLOAD_IMG_LIST"));
    }
}
