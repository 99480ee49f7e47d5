/*
 * Helpers shared by the tests: starting the test server, polling a condition while the main looper
 * runs, writing blank JPEG files and posting forms straight to the server's endpoints. waitUntil
 * lets a test wait for work the app finishes on other threads or through delayed messages.
 */
package com.cysanix.launcher.theme;

import static org.junit.Assert.fail;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import org.robolectric.shadows.ShadowLooper;

/**
 * Shared test helpers: starts the stand-in server once per JVM, lets the main looper run while the
 * app waits for it, writes plain JPEGs and posts forms to the stand-in server.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    public static void startServer() {
        stub.WallpaperServer.start();
    }

    public interface Condition {
        /**
         * Allowed to throw, so a check can read files or views without wrapping the call.
         */
        boolean met() throws Exception;
    }

    /**
     * Runs the main looper, with its clock, until the condition holds (at most about 20 s).
     */
    public static void waitUntil(Condition condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            // The looper clock moves 100 ms per round, so 200 rounds span 20 s of app time; the
            // condition is first checked after one round.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (condition.met()) {
                return;
            }
            Thread.sleep(50);
        }
        // fail throws AssertionError, so the calling test stops here.
        fail("condition not met in time");
    }

    /**
     * Writes a plain JPEG of the given size, and the folders it needs.
     */
    public static File jpeg(String path, int width, int height) throws Exception {
        File file = new File(path);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // The bitmap is blank and is compressed as JPEG at quality 90.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file;
    }

    /**
     * Posts a form to the stand-in server, as the app does, and reads its JSON answer.
     */
    public static JSONObject post(String path, String form) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL("https://api.theme-store.example/TWallPaperServer/" + path).openConnection();
        // With output turned on, the connection sends a POST.
        con.setDoOutput(true);
        OutputStream out = con.getOutputStream();
        out.write(form.getBytes("UTF-8"));
        out.close();
        InputStream in = con.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads until read returns -1 at the end of the stream.
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        in.close();
        return new JSONObject(body.toString("UTF-8"));
    }
}
