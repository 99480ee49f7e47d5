/*
 * Shows a small flipper that scales up over the launching shortcut, asks the server for a
 * recommended wallpaper list, starts downloading one randomly picked image, then scales down and
 * finishes. Control runs from onCreate to initFlipper and playEnterAnimation, then after 500 ms to
 * LoadRecommendTask, requestRecommendList, deliver, playExitAnimation and FinishAnimationListener.
 * The static imageUrls list lasts for the whole process and records paths already picked, so
 * repeated launches avoid repeating an image until the history is cleared.
 */
package com.cysanix.launcher.theme;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.cysanix.launcher.theme.activity.BaseActivity;
import com.cysanix.launcher.theme.model.ThemeMeta;
import com.cysanix.launcher.theme.network.ResultCallback;
import com.cysanix.launcher.theme.network.ThemeRequest;
import com.cysanix.launcher.theme.util.AppState;
import com.cysanix.launcher.theme.util.AppUtils;
import com.cysanix.launcher.theme.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProgressActivity extends BaseActivity implements ResultCallback {

    /**
     * Null until initFlipper runs; both animation methods skip their work while it is null.
     */
    private ViewFlipper flipper;
    private Thread worker;
    /**
     * Set in onCreate before initFlipper reads it; below API 21 it holds twice the measured value.
     */
    private int statusBarHeight;
    /**
     * Entries of the latest reply, cleared before each parse so only the current list is
     * considered.
     */
    private ArrayList items = new ArrayList();

    /**
     * Static, so it survives across activity instances: image paths picked in earlier launches,
     * created lazily on the first successful reply.
     */
    public static ArrayList imageUrls;

    /**
     * Compares the fully qualified class name against every running service the ActivityManager
     * reports, with no cap on how many; returns false when none matches.
     */
    boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    private void playExitAnimation(boolean succeed) {
        if (flipper != null) {

            Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_scaledown);
            animation.setAnimationListener(new FinishAnimationListener(this, succeed));

            flipper.startAnimation(animation);
        }
    }

    private void initFlipper() {

        setContentView(R.layout.activity_progress);

        Rect sourceBounds = getIntent().getSourceBounds();

        flipper = (ViewFlipper) findViewById(R.id.vf_progress);

        // With shortcut bounds and another launcher as default, the flipper sits over the icon's
        // rect. The top is shifted up by statusBarHeight plus 20 px, and statusBarHeight comes from
        // getIconSize.
        if (sourceBounds != null && !AppUtils.isDefaultLauncher(this)) {
            flipper.setLayoutParams(new RelativeLayout.LayoutParams(sourceBounds.width(), sourceBounds.height()));

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) flipper.getLayoutParams();
            params.leftMargin = sourceBounds.left;
            // For example, a top edge of 300 with statusBarHeight 48 gives a top margin of 300 -
            // 48 - 20 = 232.
            params.topMargin = sourceBounds.top - statusBarHeight - 20;

            flipper.setLayoutParams(params);
        } else {
            // Without usable bounds the flipper becomes an 81 dp square centered in the layout.
            int iconSize = 81;
            Resources resources = getResources();
            int iconSizeInPixels = AppUtils.dpToPixel(resources, iconSize);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(iconSizeInPixels, iconSizeInPixels);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            flipper.setLayoutParams(params);
        }
    }

    private void playEnterAnimation() {
        if (flipper != null) {
            flipper.setVisibility(View.VISIBLE);

            Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_scaleup);
            animation.setAnimationListener(new EnterAnimationListener(this));

            flipper.startAnimation(animation);

            // A Handler made with no arguments binds to the calling thread's looper, here the main
            // thread because this runs from onCreate, so the request starts 500 ms later on that
            // thread.
            Handler handler = new Handler();
            handler.postDelayed(new LoadRecommendTask(this), 500);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Zero ids disable the window's opening transition; the flipper's own scale-up takes its
        // place.
        overridePendingTransition(0, 0);

        super.onCreate(savedInstanceState);

        trackEvent("Event", "Shuffle_Shortcut_Icon");

        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        statusBarHeight = AppUtils.getIconSize(manager);

        // On API 21 and later the window lays out without limits and draws the system bar
        // backgrounds; below that, the stored height is doubled instead.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        } else {
            statusBarHeight = statusBarHeight * 2;
        }

        // network check
        for (int networkCheckCount = 0; networkCheckCount < 5 && !AppUtils.isNetworkConnected(this); networkCheckCount++) {
            if (networkCheckCount >= 4) {
                Toast.makeText(this, getString(R.string.store_network_error), Toast.LENGTH_SHORT).show();
                sessionManager.finishAll();
                return;
            }
        }

        initFlipper();
        playEnterAnimation();
    }

    /**
     * Builds a ThemeRequest with an empty parameter map and the number 1000, which matches the
     * case in deliver that parses the list. This activity is passed as its ResultCallback, and the
     * request object is not kept.
     */
    final void requestRecommendList() {

        HashMap<String, String> param = new HashMap<String, String>();
        new ThemeRequest(ProgressActivity.this, "https://api.wallpaper-store.example/server/recomm/list", param, 1000, ProgressActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (worker != null) {
            if (worker.isAlive()) {
                worker.interrupt();

                worker = null;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void deliver(Message msg) {

        boolean succeed = false;

        if (msg.what != 0) {

            Toast.makeText(ProgressActivity.this, getString(R.string.store_network_error), Toast.LENGTH_SHORT).show();

        } else {

            switch (msg.arg1) {
                case 1000:

                    try {

                        JSONObject json = new JSONObject((String) msg.obj);
                        int result = json.getInt("result");

                        Logger.log("@@@@@ [ProgressActivity] result " + result);

                        if (result == 1) {

                            if (imageUrls == null) {
                                imageUrls = new ArrayList();
                            }

                            items.clear();
                            JSONArray array = json.getJSONArray("list");
                            for (int i = 0; i < array.length(); i++) {

                                ThemeMeta item = new ThemeMeta();
                                JSONObject obj = array.getJSONObject(i);

                                // set the image and thumbnail urls
                                item.label = obj.getString("imagePath");
                                item.url = obj.getString("thumbImagePath");

                                if (items != null && item != null) {
                                    items.add(item);
                                }
                            }

                            // If the history is at least as long as the new list, it is cleared so
                            // every path becomes a candidate again. Example: 3 entries with 3
                            // picked paths clear the history; 3 entries with 2 of them picked
                            // leave only the unpicked one.
                            if (imageUrls.size() >= items.size()) {
                                imageUrls.clear();
                            }

                            ArrayList tempImgUrlArr = new ArrayList();

                            Iterator<ThemeMeta> iter = items.iterator();
                            while (iter.hasNext()) {
                                ThemeMeta item = iter.next();

                                String tempImgUrl = item.label;

                                // Candidates are non-empty paths not yet in imageUrls; a path
                                // listed twice in the reply is added twice and so weighs more in
                                // the draw.
                                int chkIdx = imageUrls.indexOf(tempImgUrl);

                                if (chkIdx <= -1) {
                                    if (tempImgUrlArr != null && !AppUtils.isNullOrEmpty(tempImgUrl)) {
                                        tempImgUrlArr.add(tempImgUrl);
                                    }
                                }
                            }

                            // No candidate left (an empty list, or only empty or used paths):
                            // the history is reset for the next run and nothing is picked.
                            if (tempImgUrlArr.isEmpty()) {
                                imageUrls.clear();
                                // This break leaves the switch and skips both succeed assignments,
                                // so the activity exits with succeed false.
                                break;
                            }

                            // Math.random lies in [0,1), so the index ranges from 0 to size-1;
                            // with 4 candidates, 0.9 gives 3.6, cast to 3.
                            int picPos = (int) (Math.random() * tempImgUrlArr.size());

                            String imageUrl = (String) tempImgUrlArr.get(picPos);

                            Logger.log("@@@@@ [ProgressActivity] tempImgUrl " + imageUrl);

                            DownloadWallpaperTask wallpaperTask = new DownloadWallpaperTask(ProgressActivity.this, imageUrl);
                            // The download runs on a new thread that nothing here keeps or joins,
                            // and the picked path goes into the history right after it starts.
                            new Thread(wallpaperTask).start();

                            imageUrls.add(imageUrl);

                            AppState.setTitle(imageUrl);

                            // success
                            if (userManager != null) {
                                Logger.log("gSpUtil is not null");
                            } else {
                                Logger.log("gSpUtil is null");
                            }

                            succeed = true;
                        }
                    } catch (JSONException e) {
                        // A parse failure is only printed, and execution falls through to the line
                        // below, so the outcome still counts as success.
                        e.printStackTrace();
                    }

                    succeed = true;
                    break;
                case 9001: {
                    succeed = true;
                    break;
                }
                case 9002: {
                    succeed = true;
                    break;
                }
                default:
                    succeed = true;
                    break;
            }
        }

        // Every branch ends here; FinishAnimationListener uses the flag to decide whether the
        // rollback service is started or rescheduled.
        playExitAnimation(succeed);
    }
}
