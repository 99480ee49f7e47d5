/*
 * Sticky service that registers ScreenOnOffReceiver for screen broadcasts. The receiver starts
 * this service again with a screenState extra, which the default onStartCommand routes to onStart.
 * On screen off, when the saved interval table entry is 0, it sets a random saved image as the
 * wallpaper and cancels WallpaperAlarm. On screen on, at most once per date and only within a
 * fixed time window, it posts a RemindPushRunnable 2000 ms later. showRemindPush and
 * hideRemindPush add and remove a top-right overlay. The remaining methods send analytics events
 * and request a new-wallpaper list once per instance.
 */
package com.cysanix.launcher.theme.service;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.ShopApplication;
import com.cysanix.launcher.theme.alarm.WallpaperAlarm;
import com.cysanix.launcher.theme.cache.CacheConfig;
import com.cysanix.launcher.theme.network.ThemeRequest;
import com.cysanix.launcher.theme.receiver.ScreenOnOffReceiver;
import com.cysanix.launcher.theme.util.AppUtils;
import com.cysanix.launcher.theme.util.AutoBgPrefs;
import com.cysanix.launcher.theme.util.Logger;
import com.cysanix.launcher.theme.util.PermissionUtils;
import com.cysanix.launcher.theme.util.WallpaperUtils;
import com.cysanix.launcher.theme.view.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ScreenOnOffService extends Service {

	static int showDelayMillis = 2000;
	private ScreenOnOffReceiver screenReceiver = null;
	private Handler showHandler;
	RelativeLayout remindView;
	private Runnable showRunnable;
	/**
	 * Holds the names applied on screen off in this process. It is kept separate from
	 * ChangeWallpaperService's list.
	 */
	private static ArrayList recentWallpapers = new ArrayList();

	/**
	 * Set once loadNewWallpaperList has sent its request, and nothing shown here resets it.
	 */
	boolean listRequested;
	ArrayList remindItems = new ArrayList();
	String imageUrl;
	String imageLikeYn;
	int imageIndex;
	Handler hideHandler;
	Runnable hideRunnable;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		Logger.log("@@@@@ ScreenOnOffService / onCreate");
		super.onCreate();
		// Screen on and off broadcasts are delivered only to receivers registered at runtime, so
		// the receiver is registered here and unregistered in onDestroy.
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		screenReceiver = new ScreenOnOffReceiver();
		registerReceiver(screenReceiver, filter);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(screenReceiver);
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger.log("@@@@@ ScreenOnOffService / onStartCommand");
		return super.onStartCommand(intent, START_STICKY, startId);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Logger.log("@@@@@ ScreenOnOffService / onStart");
		try {
			// A null intent, which the system passes when restarting a sticky service, throws here
			// and falls to the catch below.
			boolean screenState = intent.getBooleanExtra("screenState", false);
			if (!screenState) {
				Logger.log("@@@@@ SCREEN OFF");
				int mIntervalIndex = AutoBgPrefs.getInstance(getBaseContext()).getInt("SP_AUTO_BG_INTERVAL", 0);
				// An index outside updateIntervals also throws and is caught.
				if (CacheConfig.updateIntervals[mIntervalIndex] == 0) {
					String items = AutoBgPrefs.getInstance(getBaseContext()).getString("SP_AUTO_BG_ITEMS", "");
					ArrayList checkedWallpapers = AppUtils.splitByComma(items);
					ArrayList wallpapers = new ArrayList();
					for (String name : (ArrayList<String>) checkedWallpapers) {
						File f = new File(CacheConfig.rootDir + name);
						if (f.exists()) wallpapers.add(name);
					}
					if (wallpapers.size() > 1) {
						ArrayList paths = new ArrayList();
						for (String path : (ArrayList<String>) wallpapers) {
							if (recentWallpapers.indexOf(path) == -1) {
								paths.add(path);
							}
						}
						// Once every candidate has been used, the history is cleared and all
						// candidates become eligible again.
						if (paths.size() == 0) {
							recentWallpapers.clear();
							paths = wallpapers;
						}
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inPreferredConfig = Bitmap.Config.ARGB_8888;
						int rand = (int) (Math.random() * paths.size());
						Bitmap bitmap = BitmapFactory.decodeFile(CacheConfig.rootDir + paths.get(rand), options);
						if (bitmap != null) {
							int exifRotation = WallpaperUtils.getExifRotation(CacheConfig.rootDir + paths.get(rand));
							if (exifRotation != 0) {
								bitmap = WallpaperUtils.rotateBitmap(bitmap, exifRotation);
							}
							WallpaperUtils.setWallpaperFromBitmap(getBaseContext(), bitmap);
							// setWallpaperFromBitmap has already copied the pixels into JPEG
							// bytes, so the bitmap can be freed here.
							bitmap.recycle();
						}
						// The name is recorded even when decoding returned null, so an unreadable
						// file is not picked again until the history is cleared.
						recentWallpapers.add(paths.get(rand));
					}
					// The alarm is cancelled whenever the entry is 0, even if fewer than two
					// images exist.
					WallpaperAlarm.cancelAlarm();
				} else {
					return;
				}
			} else {
				Logger.log("@@@@@ SCREEN ON");
				boolean isEnablePush = AutoBgPrefs.getInstance(getBaseContext()).getBoolean("REMIND_PUSH_ON", true);
				String time = AppUtils.getCurrentTime();
				int intTime = Integer.parseInt(time);
				// The time string is compared as an integer strictly between 210000 and 230000, so
				// both bounds are excluded. A non-numeric string throws and is caught.
				boolean isPushTime = (intTime > 210000 && intTime < 230000);
				String currentDate = AppUtils.getCurrentDate();
				String latestShownDate = AutoBgPrefs.getInstance(getBaseContext()).getString("REMIND_PUSH_LATEST_SHOWN_DATE", "");
				boolean isAlreadyShown = currentDate.equals(latestShownDate);
				boolean isEnabled = isEnablePush && isPushTime && !isAlreadyShown;
				Logger.log("@@@@@ currentDate : " + currentDate + " / latestShownDate : " + latestShownDate);
				Logger.log("@@@@@ isEnablePush : " + isEnablePush);
				Logger.log("@@@@@ isPushTime : " + isPushTime + " / time : " + time);
				Logger.log("@@@@@ isAlreadyShown : " + isAlreadyShown);
				Logger.log("@@@@@@@@@@ isEnabled : " + isEnabled);
				if (isEnabled) {
					// The date is saved before the delayed runnable runs, so today counts as shown
					// even if the popup never appears.
					AutoBgPrefs.getInstance(getBaseContext()).putString("REMIND_PUSH_LATEST_SHOWN_DATE", currentDate);
					new Handler().postDelayed(new RemindPushRunnable(this), 2000L);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void showRemindPush() {
		// Without overlay permission nothing is added, and remindView keeps its previous value.
		if (!PermissionUtils.hasOverlayPermission(this)) return;
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
				WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
				PixelFormat.TRANSLUCENT
		);
		// 오른쪽 상단에 이미지 띄우기
		params.gravity = Gravity.TOP|Gravity.RIGHT;
		// With RIGHT gravity, x is the offset in pixels from the right edge.
		params.x = 77;

		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		remindView = (RelativeLayout) inflater.inflate(R.layout.view_remind_push, null);

		RelativeLayout imageLayout = (RelativeLayout) remindView.findViewById(R.id.rl_image_area);
		CircleImageView pushImageView = (CircleImageView) remindView.findViewById(R.id.civ_remind_push);
		pushImageView.setOnClickListener(new RemindDetailClickListener(this));

		// Picasso loads imageUrl asynchronously, so the image may appear after the view has been
		// added.
		Picasso.with(getBaseContext())
			.load(imageUrl)
			.into(pushImageView, new NoOpCallbacks(this));

		remindView.addView(new ScreenKeyLayout(this, this));
		// Each call inflates and adds a new view and overwrites remindView, so hideRemindPush
		// removes only the most recent one.
		windowManager.addView(remindView, params);
		showRunnable = new SlideInBottomRunnable(this, imageLayout);
		showHandler = new Handler();
		int animationDelayMillis = 0;
		showHandler.postDelayed(showRunnable, animationDelayMillis);
	}

	@TargetApi(Build.VERSION_CODES.M)
	final void hideRemindPush() {
		// remindView is cleared afterwards, so a second call does nothing. On API 23 and later
		// without permission, the view stays attached but the reference is still dropped.
		if (remindView != null) {
			if (Build.VERSION.SDK_INT > 22) { // 안드로이드 마시멜로 이상
				if (Settings.canDrawOverlays(getApplicationContext())) {
					WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
					remindView.setVisibility(View.GONE);
					windowManager.removeView(remindView);
				}
			} else { // 안드로이드 마시멜로 미만 버전
				WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
				remindView.setVisibility(View.GONE);
				windowManager.removeView(remindView);
			}
			remindView = null;
		}
	}

	public void trackEvent(String category, String action){
		// The event is skipped when the application has no tracker. Otherwise the screen name is
		// set to the category before the event is sent.
		com.google.android.gms.analytics.Tracker t = ((ShopApplication) getApplication()).getTracker();
		if (t != null) {
			Logger.log("@@@@@ mTracker is not null");
			t.setScreenName(category);
			t.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel("").build());
		}
	}

	public void sendAnalyticsEvent(String eventName, String eventNameValue) {
		Map<String, String> params = new HashMap<String, String>();
		// Flurry receives the event with a single action parameter.
		params.put("action", eventNameValue);
		com.flurry.android.FlurryAgent.logEvent(eventName, params);
	}

	final void loadNewWallpaperList() {
		if (!listRequested) {
			Map<String, String> params = new HashMap<String, String>();
			// A missing member code is sent as an empty authKey.
			params.put("authKey", AutoBgPrefs.getInstance(getBaseContext()).getString("MEMBER_CODE", ""));

			new ThemeRequest(getBaseContext(),
					String.format("https://api.themes.example/TWallPaperServer/new/list/%s", 1),
					params,
					1004,
					new RemindResponseHandler(this));
			// The flag is set right after the request object is built, so later calls do nothing
			// even if that request fails.
			listRequested = true;
		}
	}

}
