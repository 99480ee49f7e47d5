package com.cysanix.launcher.theme.activity;

import static com.cysanix.launcher.theme.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;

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
public class AutoWallpaperRecommendActivityTest {

    /** J28: two taps, select all, OK: every chosen file is saved, and back hands their names to the settings screen. */
    @Test
    public void bulkDownloadSavesEveryChosenFile() throws Exception {
        AppTestSupport.startServer();
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ImageDetailActivityTest.stacked();
        new File(CacheConfig.rootDir + "w3.jpg").delete();
        Intent intent = new Intent(app, AutoWallpaperRecommendActivity.class).putExtra("IS_FROM_WALLPAPER_SETTING", true);
        final AutoWallpaperRecommendActivity recommend = Robolectric.buildActivity(AutoWallpaperRecommendActivity.class, intent).setup().get();
        waitUntil(() -> recommend.recommendItems.size() > 3);

        // Two images tapped before select all are saved with the rest.
        ViewGroup grid = (ViewGroup) recommend.findViewById(R.id.auto_grid);
        grid.getChildAt(0).findViewById(R.id.iv_item).performClick();
        grid.getChildAt(1).findViewById(R.id.iv_item).performClick();
        recommend.findViewById(R.id.btn_select_all).performClick();
        ArrayList chosen = new ArrayList(recommend.selectedItems);
        assertTrue(chosen.contains("https://pics.imagehost.example/imagnet/-//c3/w3.jpg"));
        recommend.findViewById(R.id.auto_bottom_ok).performClick();
        waitUntil(() -> recommend.getString(R.string.recommend_theme_download_done).equals(ShadowToast.getTextOfLatestToast()));
        ArrayList<String> names = new ArrayList<String>();
        for (Object url : chosen) {
            String name = ((String) url).replaceAll(".*/", "");
            assertTrue(name, new File(CacheConfig.rootDir + name).length() > 0);
            names.add(name);
        }

        recommend.onBackPressed();
        assertEquals(names, shadowOf(recommend).getResultIntent().getStringArrayListExtra("DOWNLOAD_IMG_LIST"));
    }
}
