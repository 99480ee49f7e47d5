/*
 * Tests bulk download from the recommendation screen and a download cut off midway. The first test
 * drives the real screen against the test server and checks the files under the cache root and the
 * result handed back. The second runs a FileDownloadTask against a local socket that sends half of
 * a chunked body and then closes.
 */
package com.cysanix.launcher.theme.activity;

import static com.cysanix.launcher.theme.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.ViewGroup;

import com.cysanix.launcher.theme.AppTestSupport;
import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.cache.CacheConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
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

    /** Two taps, select all, OK: every chosen file is saved, and back hands their names to the settings screen. */
    @Test
    public void bulkDownloadSavesEveryChosenFile() throws Exception {
        AppTestSupport.startServer();
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Prepares shared state through ImageDetailActivityTest before the screen opens.
        ImageDetailActivityTest.stacked();
        // Deleted first, so a file found later must come from this download.
        new File(CacheConfig.rootDir + "w3.jpg").delete();
        Intent intent = new Intent(app, AutoWallpaperRecommendActivity.class).putExtra("IS_FROM_WALLPAPER_SETTING", true);
        final AutoWallpaperRecommendActivity recommend = Robolectric.buildActivity(AutoWallpaperRecommendActivity.class, intent).setup().get();
        // Waits until more than three items have loaded, so the first two cells and w3 exist.
        waitUntil(() -> recommend.recommendItems.size() > 3);

        // Two images tapped before select all are saved with the rest.
        ViewGroup grid = (ViewGroup) recommend.findViewById(R.id.auto_grid);
        grid.getChildAt(0).findViewById(R.id.iv_item).performClick();
        grid.getChildAt(1).findViewById(R.id.iv_item).performClick();
        recommend.findViewById(R.id.btn_select_all).performClick();
        // Copied now, so later changes to the selection don't alter what is checked.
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
        // Lists compare in order, so the names must come back in the order of the selection.
        assertEquals(names, shadowOf(recommend).getResultIntent().getStringArrayListExtra("DOWNLOAD_IMG_LIST"));
    }

    /** A download whose connection drops partway keeps no file and hands no name back. */
    @Test
    public void droppedDownloadKeepsNoFile() throws Exception {
        AppTestSupport.startServer();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Each request gets 1 KB of a 2 KB chunk, then its connection closes.
        final ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread dropper = new Thread(() -> {
            try {
                // Loops until server.close below makes accept throw, which ends the thread.
                while (true) {
                    try (Socket s = server.accept()) {
                        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                        // Reads the request headers up to the blank line before answering.
                        for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                        }
                        // 800 is hex for 2048, the declared chunk size; only 1024 bytes follow
                        // before try-with-resources closes the socket.
                        s.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n800\r\n".getBytes());
                        s.getOutputStream().write(new byte[1024]);
                    }
                }
            } catch (IOException closed) {
            }
        });
        // A daemon thread, so one left waiting in accept can't keep the JVM alive.
        dropper.setDaemon(true);
        dropper.start();
        final AutoWallpaperRecommendActivity recommend = Robolectric.buildActivity(AutoWallpaperRecommendActivity.class).setup().get();
        new File(CacheConfig.rootDir + "cut.jpg").delete();
        final FileDownloadTask task = new FileDownloadTask(recommend, "http://127.0.0.1:" + server.getLocalPort() + "/cut.jpg");
        // The task takes one String parameter, while its URL came through the constructor.
        task.execute(new String[] { "" });
        waitUntil(() -> task.getStatus() == AsyncTask.Status.FINISHED);
        // Closed only after the task finishes, so its request is still answered.
        server.close();
        assertFalse(new File(CacheConfig.rootDir + "cut.jpg").exists());
        assertTrue(recommend.downloadedImages.isEmpty());
    }
}
