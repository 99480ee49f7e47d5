/*
 * Checks ImageDetailLocalActivity on an image file already in CacheConfig.rootDir. The test writes
 * an 8×8 JPEG with AppTestSupport.jpeg and opens the screen with its file URI and
 * IMAGE_DETAIL_IS_LOCAL set. It then presses set-wallpaper. The system wallpaper must be set
 * during the click itself, and afterwards a chooser wrapping CropWallpaper with a data URI must
 * start. Media from ImageDetailActivityTest is installed first, so any media-store insert made for
 * that URI goes to its list.
 */
package com.cysanix.launcher.theme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.cysanix.launcher.theme.AppTestSupport;
import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.cache.CacheConfig;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageDetailLocalActivityTest {

    /** A downloaded image becomes the wallpaper at once, then the crop screen is offered. */
    @Test
    public void setsTheDownloadedImageAndOffersTheCropScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ImageDetailActivityTest.Media.install();
        // Written into the same directory the app saves into, matching how downloaded images are
        // stored.
        File file = AppTestSupport.jpeg(CacheConfig.rootDir + "local24.jpg", 8, 8);

        Intent intent = new Intent(app, ImageDetailLocalActivity.class).putExtra("IMAGE_DETAIL_IS_LOCAL", true)
                .putExtra("IMAGE_DETAIL_IMAGE_PATH", Uri.fromFile(file).toString());
        ImageDetailLocalActivity detail = Robolectric.buildActivity(ImageDetailLocalActivity.class, intent).setup().get();
        detail.findViewById(R.id.btn_setwallpaper).performClick();
        // Checked right after performClick with no wait, so the bitmap must be given to
        // WallpaperManager inside the click handler.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // chosen() waits for the chooser and unwraps the intent it offers.
        Intent crop = ImageDetailActivityTest.chosen(detail);
        assertEquals("com.cysanix.launcher.theme.crop.CropWallpaper", crop.getComponent().getClassName());
        assertNotNull(crop.getData());
    }
}
