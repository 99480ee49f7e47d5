/*
 * Runs process-wide setup once each time the process starts: crash reporting, storage and
 * wallpaper helpers, a Picasso singleton, the crash handler, first-run work guarded by AutoBgPrefs
 * flags, Flurry analytics, and starting the screen on/off service. It also exposes the application
 * context statically and builds a Google Analytics tracker lazily for event sending.
 */
package com.cysanix.launcher.theme;

import io.fabric.sdk.android.Fabric;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.flurry.android.FlurryAgent;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Picasso.Builder;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.cysanix.launcher.theme.cache.CacheConfig;
import com.cysanix.launcher.theme.service.ScreenOnOffService;
import com.cysanix.launcher.theme.util.AppUtils;
import com.cysanix.launcher.theme.util.AutoBgPrefs;
import com.cysanix.launcher.theme.util.Logger;
import com.cysanix.launcher.theme.util.WallpaperUtils;

public class ShopApplication extends Application {

    private Tracker tracker;
    /**
     * Set early in onCreate; getAppContext returns null if it is called before that point.
     */
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Synchronized so that concurrent first calls create only one tracker; later calls return the
     * cached instance.
     */
    synchronized public Tracker getTracker() {
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            tracker = analytics.newTracker("UA-XXXXXXXX-X");
        }

        return tracker;
    }

    public void sendEvent(String category, String action) {
        tracker = getTracker();
        if (tracker != null) {
            Logger.log("@@@@@ mTracker is not null");
            // The category also becomes the screen name on the shared tracker, so it carries over
            // to later hits sent through it.
            tracker.setScreenName(category);

            tracker.send(
                    new HitBuilders.EventBuilder().setCategory(category).setAction(action)
                            .setLabel("").build());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new com.crashlytics.android.Crashlytics());

        Logger.log("@@@@@ ShopApplication / onCreate");

        appContext = getApplicationContext();

        AutoBgPrefs autoBgPrefs = AutoBgPrefs.getInstance(getApplicationContext());

        AppUtils.ensureStorageDir();

        WallpaperUtils.initWallpaperManager(getApplicationContext());

        AutoBgPrefs.init(getApplicationContext());

        Builder configBuilder =
                new Builder(this);
        // The long argument caps the downloader's disk cache at Integer.MAX_VALUE bytes.
        configBuilder.downloader(new OkHttpDownloader(
                this, (long) Integer.MAX_VALUE));

        // setSingletonInstance works only before the first Picasso.with call creates a default
        // instance, so it has to run here before any image loading.
        Picasso.setSingletonInstance(configBuilder.build());

        // Installed after the setup above, so failures earlier in onCreate still reach the
        // previous default handler.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

        // save the current wallpaper once as the default image
        if (!autoBgPrefs.getBoolean("SP_DEFAULT_IMAGE_SETUP", false)) {

            // peekWallpaper returns null when no wallpaper is available. In that case nothing is
            // saved, but the flag below is still set, so the save is not tried again.
            Drawable backgroundDrawable = peekWallpaper();

            Bitmap bitmap = null;
            if (backgroundDrawable != null) {
                bitmap = ((BitmapDrawable) backgroundDrawable).getBitmap();
            }

            if (bitmap != null) {
                AppUtils.saveBitmap(bitmap, CacheConfig.rootDir, "original_wallpaper");
            }

            autoBgPrefs.putBoolean("SP_DEFAULT_IMAGE_SETUP", true);
            autoBgPrefs.putBoolean("REMIND_PUSH_ON", true);
        }

        new FlurryAgent.Builder().a(true).withContinueSessionMillis(1000 * 5).b(false).c(true).build(this, "YOUR_ANALYTICS_API_KEY");

        // The flag makes createShortcut run only on the first process start, not on every launch.
        if (!autoBgPrefs.getBoolean("shortcutAdded", false)) {
            WallpaperUtils.createShortcut(getApplicationContext());
            autoBgPrefs.putBoolean("shortcutAdded", true);
        }

        // Runs on every process start; a repeated startService delivers a new start command to the
        // running instance instead of creating a second one.
        startService(new Intent(this, ScreenOnOffService.class));
    }
}
