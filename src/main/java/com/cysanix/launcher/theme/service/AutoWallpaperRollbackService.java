/*
 * Shows a bottom-anchored system-alert overlay with rollback, download, setting and all buttons,
 * each with its own touch listener, plus a key-handling layout that takes focus. onCreate inflates
 * the view, adds it to the window manager only when overlay permission is granted, and posts a
 * slide-in runnable. onDestroy removes the view and recycles WallpaperUtils' cached bitmap.
 * Without the permission, the service may open PopupActivity to ask for it, and then stops itself.
 * The static rollbackHandler and rollbackRunnable pair lets other code restart a timer of
 * rollbackDelayMillis.
 */
package com.cysanix.launcher.theme.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.activity.PopupActivity;
import com.cysanix.launcher.theme.util.AutoBgPrefs;
import com.cysanix.launcher.theme.util.Logger;
import com.cysanix.launcher.theme.util.PermissionUtils;
import com.cysanix.launcher.theme.util.WallpaperUtils;

public class AutoWallpaperRollbackService extends Service {

	private WindowManager windowManager;
	private LinearLayout rootView;
	private Handler slideInHandler;
	private Runnable slideInRunnable;
	static int rollbackDelayMillis = 3500;
	LinearLayout buttonArea;
	private Button rollbackButton;
	private Button downloadButton;
	private Button settingButton;
	private Button allButton;

	/**
	 * These are shared across the process, and rescheduleRollback and onCreate use them only when
	 * both are non-null.
	 */
	public static Handler rollbackHandler;
	boolean isRunning = true;
	public static Runnable rollbackRunnable;

	@Override
	public IBinder onBind(Intent intent) {
		Logger.logWithTag("DEVUSER", "@@@@@ AutoWallpaperRollbackService / onBind");
		return null;
	}

	// 롤백 타이머를 다시 설정해주는 데에 사용
	public static void rescheduleRollback() {
		// The pending run is removed before posting again, so the delay restarts from now instead
		// of adding a second run. The new Handler binds to the calling thread's Looper, so this
		// must be called on a thread that has one.
		if (rollbackHandler != null && rollbackRunnable != null) {
			rollbackHandler.removeCallbacks(rollbackRunnable);
			rollbackHandler = new Handler();
			rollbackHandler.postDelayed(rollbackRunnable, rollbackDelayMillis);
		}
	}

	@Override
	@SuppressLint("NewApi")
	public void onCreate() {
		Logger.logWithTag("DEVUSER", "@@@@@ AutoWallpaperRollbackService / onCreate");

		super.onCreate();

		// 오버레이 권한 없으면 종료
		if (!PermissionUtils.hasOverlayPermission(getApplicationContext())) {
			// When the user has chosen never to see the prompt again, the service stops without
			// opening the permission popup.
			boolean isNeverShow = AutoBgPrefs.getInstance(getBaseContext()).getBoolean("PERMISSION_OVERLAY_NEVER_SHOW", false);
			Logger.log("@@@@@ isNeverShow : " + isNeverShow);
			if (!isNeverShow) {
				Intent intent = new Intent(getBaseContext(), PopupActivity.class);
				intent.putExtra("POPUP_TYPE", 1);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
			stopSelf();
		}
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = (LinearLayout) inflater.inflate(R.layout.view_auto_wallpaper_rollback, null);

		buttonArea = (LinearLayout) rootView.findViewById(R.id.ll_btn_area);

		// 라이트롱 적용 - 롤백 버튼
		rollbackButton = (Button) rootView.findViewById(R.id.btn_rollback);
		rollbackButton.setOnTouchListener(new ReturnButtonTouchListener(this));

		// 라이트롱 적용 - 다운로드 버튼
		downloadButton = (Button) rootView.findViewById(R.id.btn_download);
		downloadButton.setOnTouchListener(new DownloadButtonTouchListener(this));

		// 라이트롱 적용 - 설정 버튼
		settingButton = (Button) rootView.findViewById(R.id.btn_setting);
		settingButton.setOnTouchListener(new SettingButtonTouchListener(this));

		// 라이트롱 적용 - 홈 버튼
		allButton = (Button) rootView.findViewById(R.id.btn_all);
		allButton.setOnTouchListener(new MainPageButtonTouchListener(this));

		// 알툴백 적용
		RelativeLayout toolbackLayout = new RollbackKeyLayout(this, this);
		rootView.addView(toolbackLayout);

		// 화면의 아래쪽에 위치시킨 뷰 addView 할 수 있도록 LayoutParams 생성
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
				PixelFormat.TRANSLUCENT
		);
		// FLAG_NOT_TOUCH_MODAL lets touches outside the overlay reach windows behind it, and
		// FLAG_WATCH_OUTSIDE_TOUCH reports them as ACTION_OUTSIDE. FLAG_NOT_FOCUSABLE is absent,
		// so the key layout can receive key events.
		params.gravity = Gravity.BOTTOM; // 아래쪽에 배치

		// WindowManger 생성 및 View를 WindowManger에 Add
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

		if (PermissionUtils.hasOverlayPermission(this)) {
			windowManager.addView(rootView, params);
		} else {
			// Drops any pending rollback run, so it cannot fire for an overlay that was never
			// added.
			if (rollbackHandler != null && rollbackRunnable != null) rollbackHandler.removeCallbacks(rollbackRunnable);
			stopSelf();
		}

		// 안드로이드 슬라이딩 애니매이션 적용
		slideInRunnable = new SlideInRunnable(this);
		slideInHandler = new Handler();
		// A zero delay still defers the slide-in until after onCreate returns and the view has
		// been attached.
		slideInHandler.postDelayed(slideInRunnable, 0);

		toolbackLayout.setFocusable(true);
		toolbackLayout.setFocusableInTouchMode(true);
		toolbackLayout.requestFocus();

	}

	@Override
	@SuppressLint("NewApi")
	public void onDestroy() {
		super.onDestroy();

		// On API 23 and later, the view is removed only while overlay permission still holds.
		if (rootView != null) {
			if (Build.VERSION.SDK_INT > 22) { // 안드로이드 마시멜로 이상
				if (Settings.canDrawOverlays(getApplicationContext())) { // 마시멜로 오버레이 권한이 설정되어 있으면
					((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(rootView);
				}
			} else { // 안드로이드 마시멜로 미만 버전
				((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(rootView);
			}
		}
		WallpaperUtils.recycleCachedBitmap();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The default implementation calls onStart and picks the sticky return mode itself. The
		// flags argument passed here does not change the return value.
		return super.onStartCommand(intent, START_STICKY, startId);
	}

}
