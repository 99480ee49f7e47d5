/*
 * Shows images from the cache root directory in a home-screen widget, one at a time, and lets a
 * tap set the shown image as wallpaper. Each update broadcast reaches onUpdate, which advances a
 * shared index and rebuilds every widget through updateWidget. onReceive then schedules the same
 * broadcast again ten seconds later, so the widgets keep rolling until the alarm is cancelled.
 * Play/pause flips a flag that freezes the shown image, and a busy flag, cleared by
 * ClickResetTask, ignores repeated wallpaper taps. The fields are static so they last between
 * broadcasts, since each broadcast gets a fresh receiver object.
 */
package com.cysanix.launcher.theme.basicwidget;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RemoteViews;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.ShopApplication;
import com.cysanix.launcher.theme.activity.AutoWallpaperSettingActivity;
import com.cysanix.launcher.theme.activity.SettingActivity;
import com.cysanix.launcher.theme.alarm.WallpaperAlarm;
import com.cysanix.launcher.theme.cache.CacheConfig;
import com.cysanix.launcher.theme.util.CacheFileFilter;
import com.cysanix.launcher.theme.util.AppUtils;
import com.cysanix.launcher.theme.util.AutoBgPrefs;
import com.cysanix.launcher.theme.util.Logger;
import com.cysanix.launcher.theme.util.WallpaperUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImageWidgetProvider extends AppWidgetProvider {
    /**
     * Used only by onAppWidgetOptionsChanged; the other methods build their own RemoteViews.
     */
    private RemoteViews remoteViews;

    /**
     * Static so that a later receiver instance can cancel the alarm; both stay null until the
     * first update broadcast.
     */
    private static AlarmManager alarmManager;
    private static PendingIntent alarmIntent;

    /**
     * True while the widget rolls; while false, updateWidget keeps showing currentBitmap and the
     * button shows the play icon.
     */
    private static boolean playing = true;

    /**
     * Set when a wallpaper tap is taken and cleared by ClickResetTask two seconds later;
     * package-visible so that task can reach it.
     */
    static boolean clickBusy = false;

    /**
     * Shared by all widgets, so they all show the same file; updateWidget wraps it to 0 once it
     * reaches the list size.
     */
    private static int rollingIndex = 0;

    /**
     * The last image shown and its path; the wallpaper tap reads both, and opens the settings
     * screen instead when either is null.
     */
    private static Bitmap currentBitmap = null;
    private static String currentImagePath;

    /**
     * Does nothing before the first update broadcast has created the alarm.
     */
    private void cancelAlarm() {
        if (alarmManager != null && alarmIntent != null) {
            alarmManager.cancel(alarmIntent);
        }
    }

    /**
     * Builds the whole view set for one widget. It shows the empty layout when the cache directory
     * is missing or holds no matching files; otherwise it shows the image and the play/pause
     * button, each with its tap broadcast. The settings button is wired in every case.
     */
    public synchronized void updateWidget(Context context, AppWidgetManager appWidgetManager,
            int appWidgetId) {
        Logger.log("@@@@@ updateAppWidget");

        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_image_layout);

        File cacheDirectory = new File(CacheConfig.rootDir);
        if (cacheDirectory.exists()) {
            List<String> imageList = new ArrayList<String>();
            try {
                // If listing fails, for example a null result that makes Arrays.asList throw, the
                // exception is caught and the empty list stays, which leads to the empty layout.
                imageList = Arrays.asList(cacheDirectory.list(new CacheFileFilter()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            Logger.log("@@@@@ updateAppWidget / imageList.size() : " + imageList.size());
            Logger.log("@@@@@ updateAppWidget / isEnabled : " + playing);
            Logger.log("@@@@@ updateAppWidget / currentRollingIndex : " + rollingIndex);

            // Tapping the empty layout opens AutoWallpaperSettingActivity.
            if (imageList.size() == 0) {
                rv.setViewVisibility(R.id.rl_widget_container, View.GONE);
                rv.setViewVisibility(R.id.rl_empty_container, View.VISIBLE);

                // click listener
                Intent intent = new Intent(context, AutoWallpaperSettingActivity.class);
                PendingIntent pi = PendingIntent.getActivity(context, 0, intent, 0);
                rv.setOnClickPendingIntent(R.id.rl_empty_container, pi);
            } else {
                rv.setViewVisibility(R.id.rl_widget_container, View.VISIBLE);
                rv.setViewVisibility(R.id.rl_empty_container, View.GONE);

                if (playing) {
                    // Example: with three files an index of 3 wraps to 0, so the first image
                    // follows the last.
                    if (rollingIndex >= imageList.size()) {
                        rollingIndex = 0;
                    }

                    try {
                        // Frees the previous image's pixels before the next decode, so two large
                        // images are not held at once.
                        if (currentBitmap != null) {
                            currentBitmap.recycle();
                        }

                        currentImagePath = CacheConfig.rootDir + imageList.get(rollingIndex);

                        Logger.log("@@@@@ ImageWidgetProvider / updateAppWidget imagePath : "
                                + currentImagePath);

                        // The first decode is at half width and height; ARGB_8888 uses four bytes
                        // per pixel, which the size estimate below assumes.
                        BitmapFactory.Options bfo = new BitmapFactory.Options();
                        bfo.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        bfo.inSampleSize = 2;
                        currentBitmap = BitmapFactory.decodeFile(currentImagePath, bfo);

                        if (currentBitmap != null) {
                            int sampleSize = 2;

                            // The budget is one and a half screens of ARGB pixels, and width and
                            // height double the half-size decode back to about full size. Example:
                            // a 1080x1920 screen gives 12,441,600 bytes; a 6000x4000 file decodes
                            // to 3000x2000 (24,000,000 bytes), so sampleSize steps to 4, giving
                            // 1500x1000 and 6,000,000 bytes.
                            float mem = AppUtils.getScreenWidth(context) * AppUtils.getScreenHeight(context)
                                    * 4 * 1.5f;
                            int width = currentBitmap.getWidth() * 2;
                            int height = currentBitmap.getHeight() * 2;
                            float size = currentBitmap.getWidth() * currentBitmap.getHeight() * 4;

                            // Each pass raises the sample rate by 2 and recomputes the size from
                            // the full dimensions, and the loop stops once the size is under the
                            // budget.
                            while (size >= mem) {
                                sampleSize = sampleSize + 2;
                                size = width / sampleSize * (height / sampleSize) * 4;
                            }

                            // Decodes again only when the half-size result was too big; the first
                            // decode is recycled to make room.
                            if (sampleSize > 2) {
                                bfo.inSampleSize = sampleSize;
                                currentBitmap.recycle();
                                currentBitmap = BitmapFactory.decodeFile(currentImagePath, bfo);
                            }

                            // Turns the bitmap upright to match its EXIF orientation, because
                            // BitmapFactory does not apply that tag.
                            int rotation = WallpaperUtils.getExifRotation(currentImagePath);
                            if (rotation != 0) {
                                currentBitmap = WallpaperUtils.rotateBitmap(currentBitmap, rotation);
                            }
                        }

                        // A failed decode leaves currentBitmap null, and that null is what gets
                        // set here.
                        rv.setImageViewBitmap(R.id.iv_widget, currentBitmap);
                    } catch (OutOfMemoryError e) {
                        Logger.log("@@@@@ OutOfMemoryError");
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The new views replace the old ones, so a paused widget sets its shown image again.
                    rv.setImageViewBitmap(R.id.iv_widget, currentBitmap);
                }
            }

            // click listener
            Intent btnSetClickintent = new Intent(context, ImageWidgetProvider.class);
            // Tapping the image broadcasts back to this provider; using the widget ID as request
            // code gives each widget its own PendingIntent.
            btnSetClickintent.setAction("android.action.ACTION_BTN_SET_WALLPAPER_CLICK");
            PendingIntent pi2 = PendingIntent.getBroadcast(context, appWidgetId, btnSetClickintent, 0);
            rv.setOnClickPendingIntent(R.id.iv_widget, pi2);

            // The button shows the action a tap would take: pause while playing, play while
            // paused.
            Drawable drawable = null;
            if (playing) {
                drawable = context.getResources().getDrawable(R.drawable.btn_widget_pause);
            } else {
                drawable = context.getResources().getDrawable(R.drawable.btn_widget_play);
            }
            Bitmap playPauseBitmap = ((BitmapDrawable) drawable).getBitmap();
            rv.setImageViewBitmap(R.id.btn_play_pause, playPauseBitmap);

            // play pause btn click listener
            Intent playpauseClickintent = new Intent(context, ImageWidgetProvider.class);
            // Uses the same request code as the image tap but a different action, so the two
            // PendingIntents stay separate.
            playpauseClickintent.setAction("android.action.ACTION_BTN_PLAY_PAUSE_CLICK");
            PendingIntent playpausePI = PendingIntent.getBroadcast(context, appWidgetId, playpauseClickintent, 0);
            rv.setOnClickPendingIntent(R.id.btn_play_pause, playpausePI);

        } else {
            // A missing cache directory is handled the same way as an empty one.
            rv.setViewVisibility(R.id.rl_widget_container, View.GONE);
            rv.setViewVisibility(R.id.rl_empty_container, View.VISIBLE);

            // click listener
            Intent intent = new Intent(context, AutoWallpaperSettingActivity.class);
            PendingIntent pi = PendingIntent.getActivity(context, 0, intent, 0);
            rv.setOnClickPendingIntent(R.id.rl_empty_container, pi);
        }

        // setting btn click listener
        Intent settingIntent = new Intent(context, SettingActivity.class);
        PendingIntent settingPI = PendingIntent.getActivity(context, 0, settingIntent, 0);
        rv.setOnClickPendingIntent(R.id.btn_widget_setting, settingPI);

        // Replaces the widget's whole view set, so every visibility, bitmap and tap target must be
        // set above on each call.
        appWidgetManager.updateAppWidget(appWidgetId, rv);
    }

    @SuppressLint("NewApi")
    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager,
            int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);

        // Pushes the bare layout with no image or tap targets; these come back with the next
        // update broadcast.
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_image_layout);
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        // Stops the alarm that re-sends the update broadcast once no widget is left to roll.
        if (AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, getClass())).length == 0) {
            cancelAlarm();
        }
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        // Runs after the last widget is removed and stops the rolling alarm.
        cancelAlarm();
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The superclass passes the update broadcast to onUpdate before the alarm below is set, so
        // the widgets change first.
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (action != null) {
            Logger.log("@@@@@ ImageWidgetProvider / onReceive action : " + action);
            if (action.equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {
                // Cancelling first keeps at most one alarm pending; each delivery then schedules
                // the next, which forms a ten-second loop.
                cancelAlarm();
                
                long now = System.currentTimeMillis();
                long delay = 10000;

                // Wraps the intent just received, extras included, so the alarm replays the same
                // update broadcast. RTC does not wake the device, so the loop waits while the
                // device sleeps.
                alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
                alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                alarmManager.set(AlarmManager.RTC, now + delay, alarmIntent);
            } else if (action.equals(AppWidgetManager.ACTION_APPWIDGET_DISABLED)) {
                // nothing to do when the widget is disabled
            } else if (action.equals("android.action.ACTION_BTN_SET_WALLPAPER_CLICK")) {
                // The analytics event is sent on every tap, including taps that the busy flag then
                // ignores.
                ShopApplication application = (ShopApplication) context.getApplicationContext();
                Tracker mTracker = application.getTracker();
                if (mTracker != null) {
                    Logger.log("@@@@@ mTracker is not null");
                    mTracker.setScreenName("Event");

                    HitBuilders.EventBuilder event = new HitBuilders.EventBuilder().setCategory("Event").setAction("Widget_Image_Clidk").setLabel("");
                    mTracker.send(event.build());
                }

                // Taps within two seconds of a taken tap are ignored.
                if (!clickBusy) {
                    clickBusy = true;
                    if (currentBitmap != null && currentImagePath != null) {
                        BitmapFactory.Options bfo = new BitmapFactory.Options();
                        bfo.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        // Decoded at full size first so its size can be compared with the screen.
                        Bitmap setBitmap = BitmapFactory.decodeFile(currentImagePath, bfo);

                        if (setBitmap != null) {
                            int screenWidth = AppUtils.getScreenWidth(context);
                            int screenHeight = AppUtils.getScreenHeight(context);

                            // Either side larger than the screen selects a half-size decode.
                            // Example: a 2160x3840 file on a 1080x1920 screen decodes to
                            // 1080x1920.
                            if (setBitmap.getWidth() > screenWidth
                                    || setBitmap.getHeight() > screenHeight) {
                                bfo.inSampleSize = 2;
                            }
                            Bitmap sampledBitmap = BitmapFactory.decodeFile(currentImagePath, bfo);

                            // With rotation, the half-size decode is rotated and applied; without
                            // it, the full-size decode is applied and the half-size one goes
                            // unused.
                            int rotation = WallpaperUtils.getExifRotation(currentImagePath);
                            if (rotation != 0) {
                                WallpaperUtils.setWallpaperFromBitmap(context, WallpaperUtils.rotateBitmap(sampledBitmap, rotation));
                                setBitmap.recycle();
                            } else {
                                WallpaperUtils.setWallpaperFromBitmap(context, setBitmap);
                                setBitmap.recycle();
                            }

                            // After a manual pick, the stored auto-background items are removed
                            // and WallpaperAlarm is cancelled.
                            AutoBgPrefs.getInstance(context).remove("SP_AUTO_BG_ITEMS");
                            WallpaperAlarm.cancelAlarm();
                        }
                    } else {
                        // No image has been shown yet; FLAG_ACTIVITY_NEW_TASK is required to start
                        // an activity from a receiver's context.
                        Intent resetIntent = new Intent(context, AutoWallpaperSettingActivity.class);
                        resetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(resetIntent);
                        // 이미지가 없을 때 이 부분 로직
                    }

                    // The Handler binds to the receiving thread, the main thread for a receiver,
                    // so the flag clears two seconds after the tap.
                    ClickResetTask resetTask = new ClickResetTask(this);
                    new Handler().postDelayed(resetTask, 2000);
                }
            } else if (action.equals("android.action.ACTION_BTN_PLAY_PAUSE_CLICK")) {
                ShopApplication application = (ShopApplication) context.getApplicationContext();
                Tracker mTracker = application.getTracker();
                if (mTracker != null) {
                    Logger.log("@@@@@ mTracker is not null");
                    mTracker.setScreenName("Event");

                    HitBuilders.EventBuilder event = new HitBuilders.EventBuilder().setCategory("Event").setAction("Widget_Pay_Btn").setLabel("");
                    mTracker.send(event.build());
                }

                // A fresh RemoteViews holding only the new icon is merged into every widget of this
                // provider.
                RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                        R.layout.widget_image_layout);

                // Toggles the shared flag; the next update then either rolls on or keeps showing
                // currentBitmap.
                Drawable drawable = null;
                if (playing) {
                    playing = false;
                    drawable = context.getResources().getDrawable(R.drawable.btn_widget_play);
                } else {
                    playing = true;
                    drawable = context.getResources().getDrawable(R.drawable.btn_widget_pause);
                }

                Bitmap playPauseBitmap = ((BitmapDrawable) drawable).getBitmap();
                remoteViews.setImageViewBitmap(R.id.btn_play_pause, playPauseBitmap);

                ComponentName componentName = new ComponentName(context, this.getClass());
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                // Applies to every widget of this provider, so all of them switch together.
                appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(componentName), remoteViews);
            }
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // Advances on every update, even while paused, so playing resumes further along the list;
        // when there are at least two files, the first update shows index 1.
        ++rollingIndex;

        // Every widget of this provider is rebuilt, not only the IDs passed in, so all of them
        // stay on the same image.
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context,
                this.getClass()));

        for (int i = 0; i < allWidgetIds.length; i++) {
            updateWidget(context, appWidgetManager, allWidgetIds[i]);
        }
    }
}
