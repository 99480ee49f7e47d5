/*
 * Hosts the main screen: a title bar, a slide-out menu drawer and a six-page ViewPager with a
 * matching row of tab buttons. onCreate wires these three parts in order and then may start a
 * version check. Tab clicks and drawer menu items move the pager, and selectTab repaints the tab
 * row for the page being shown. createFragment fills the shared fragments array by position.
 * Version-check replies come back through deliver, which compares the server and app version names
 * and can offer an update dialog.
 */
package com.cysanix.launcher.theme.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.listing.CategoryFragment;
import com.cysanix.launcher.theme.listing.DownloadFragment;
import com.cysanix.launcher.theme.listing.FeaturedFragment;
import com.cysanix.launcher.theme.listing.LikeFragment;
import com.cysanix.launcher.theme.listing.NewFragment;
import com.cysanix.launcher.theme.listing.Top100Fragment;
import com.cysanix.launcher.theme.network.ResultCallback;
import com.cysanix.launcher.theme.network.ThemeRequest;
import com.cysanix.launcher.theme.util.AppUtils;
import com.cysanix.launcher.theme.util.DialogManager;
import com.cysanix.launcher.theme.util.Logger;
import com.cysanix.launcher.theme.util.PermissionUtils;
import com.cysanix.launcher.theme.util.WallpaperUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 메인 Activity 화면 클래스. 화면의 구성은 상단의 TitleBar - 좌측의
 * 슬라이드형태의 Menu - 하단의 ViewPager로 이루어져 있다.
 * <p/>
 * ViewPager내에는 총 6개의 Sub Fragment가 있다.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener,
		ResultCallback {

	/**
	 * One slot per pager page, filled by createFragment; positions 0 to 5 match tab buttons 1 to
	 * 6.
	 */
	Fragment[] fragments = new Fragment[6];
	
	ViewPager viewPager;

	/**
	 * Page shown on open, read from the MAIN_DEFAULT_INDEX extra; it falls back to 1, the second
	 * tab, when the extra is absent.
	 */
	private int defaultIndex;

	private TextView titleView;

	private ImageButton menuButton;
	private Button menuHomeButton;
	private Button menuLikeButton;
	private Button menuDownloadButton;
	private Button menuAddShuffleButton;
	private Button menuRecommButton;
	private Button menuAutoChangeButton;
	private Button menuSettingButton;

	private DrawerLayout drawerLayout;
	private View drawerView;

	HorizontalScrollView tabScrollView;
	private Button tabButton1;
	private Button tabButton2;
	private Button tabButton3;
	private Button tabButton4;
	private Button tabButton5;
	private Button tabButton6;
	private View tabBar1;
	private View tabBar2;
	private View tabBar3;
	private View tabBar4;
	private View tabBar5;
	private View tabBar6;

	private MainPagerAdapter pagerAdapter;

	/**
	 * 6개의 Tab Indicator 의 Selection 상태를 관리한다.
	 */
	final void selectTab(int index) {
		// Every tab is cleared first so that at most one ends up selected; an index outside 0 to 5
		// leaves all six unselected and white.
		tabButton1.setSelected(false);
		tabButton2.setSelected(false);
		tabButton3.setSelected(false);
		tabButton4.setSelected(false);
		tabButton5.setSelected(false);
		tabButton6.setSelected(false);

		final Resources res = getResources();
		tabBar1.setBackgroundColor(res.getColor(R.color.white));
		tabBar2.setBackgroundColor(res.getColor(R.color.white));
		tabBar3.setBackgroundColor(res.getColor(R.color.white));
		tabBar4.setBackgroundColor(res.getColor(R.color.white));
		tabBar5.setBackgroundColor(res.getColor(R.color.white));
		tabBar6.setBackgroundColor(res.getColor(R.color.white));

		Logger.log("@@@@@ index : " + index);
		if (index == 0) {
			tabButton1.setSelected(true);
			tabBar1.setBackgroundColor(res.getColor(R.color.color_point));
		} else if (index == 1) {
			tabButton2.setSelected(true);
			tabBar2.setBackgroundColor(res.getColor(R.color.color_point));
		} else if (index == 2) {
			tabButton3.setSelected(true);
			tabBar3.setBackgroundColor(res.getColor(R.color.color_point));
		} else if (index == 3) {
			tabButton4.setSelected(true);
			tabBar4.setBackgroundColor(res.getColor(R.color.color_point));
		} else if (index == 4) {
			tabButton5.setSelected(true);
			tabBar5.setBackgroundColor(res.getColor(R.color.color_point));
		} else if (index == 5) {
			tabButton6.setSelected(true);
			tabBar6.setBackgroundColor(res.getColor(R.color.color_point));
		}

		// A new layout listener is added on every call, carrying the index so the scroll view can
		// react once layout completes.
		tabScrollView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ScrollToEdgeLayoutListener(this, index));

	}

	/**
	 * 6개의 Tab에 대하여 해당 Index의 Fragment를 생성한다.
	 */
	final void createFragment(int index) {
		// Each index maps to one fragment type, and any other index leaves the array untouched;
		// for example, 3 stores a new Top100Fragment in fragments[3].
		if (index == 0) {
			fragments[index] = new CategoryFragment();
		} else if (index == 1) {
			fragments[index] = new FeaturedFragment();
		} else if (index == 2) {
			fragments[index] = new NewFragment();
		} else if (index == 3) {
			fragments[index] = new Top100Fragment();
		} else if (index == 4) {
			fragments[index] = new LikeFragment();
		} else if (index == 5) {
			fragments[index] = new DownloadFragment();
		}
	}

	// //////////////////////////////////////////////////////////////////////////
	//
	// UI 초기화를 수행한다.
	//
	// //////////////////////////////////////////////////////////////////////////

	private void initTitleBar() {
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(getString(R.string.titlebar_main));
		// The title takes a click listener built with this activity, separate from the activity's
		// own onClick.
		titleView.setOnClickListener(new TabClickListener(this));

		menuButton = (ImageButton) findViewById(R.id.btn_menu);
		menuButton.setVisibility(View.VISIBLE);
		menuButton.setOnClickListener(this);
	}

	private void initDrawer() {
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerLayout.setDrawerListener(new MainDrawerListener(this));

		drawerView = findViewById(R.id.drawer);

		menuHomeButton = (Button) findViewById(R.id.btn_menu_home);
		menuHomeButton.setOnClickListener(this);
		menuLikeButton = (Button) findViewById(R.id.btn_menu_like);
		menuLikeButton.setOnClickListener(this);
		menuDownloadButton = (Button) findViewById(R.id.btn_menu_download);
		menuDownloadButton.setOnClickListener(this);
		menuAddShuffleButton = (Button) findViewById(R.id.btn_menu_add_shuffle);
		menuAddShuffleButton.setOnClickListener(this);
		menuRecommButton = (Button) findViewById(R.id.btn_menu_recomm);
		menuRecommButton.setOnClickListener(this);
		menuAutoChangeButton = (Button) findViewById(R.id.btn_menu_auto_change);
		menuAutoChangeButton.setOnClickListener(this);
		menuSettingButton = (Button) findViewById(R.id.btn_menu_setting);
		menuSettingButton.setOnClickListener(this);

		// One typeface is loaded from assets and shared by all seven menu buttons.
		final Typeface tf2 = Typeface.createFromAsset(getAssets(),
				"font/SKPGo_M.ttf");
		menuHomeButton.setTypeface(tf2);
		menuLikeButton.setTypeface(tf2);
		menuDownloadButton.setTypeface(tf2);
		menuAddShuffleButton.setTypeface(tf2);
		menuRecommButton.setTypeface(tf2);
		menuAutoChangeButton.setTypeface(tf2);
		menuSettingButton.setTypeface(tf2);

		// The drawer opens at start only when the MAIN_DEFAULT_IS_MENU_OPEN extra is true;
		// otherwise a drawer that is already showing is closed.
		if (getIntent().getBooleanExtra("MAIN_DEFAULT_IS_MENU_OPEN", false)
				&& drawerLayout != null && drawerView != null) {
			drawerLayout.openDrawer(drawerView);
		} else if (drawerView.isShown()) {
			drawerLayout.closeDrawers();
		}
	}

	private void initTabs() {
		tabScrollView = (HorizontalScrollView) findViewById(R.id.tab_scrollview);

		tabButton1 = (Button) findViewById(R.id.btn_tab1);
		tabButton1.setOnClickListener(this);
		tabButton2 = (Button) findViewById(R.id.btn_tab2);
		tabButton2.setOnClickListener(this);
		tabButton3 = (Button) findViewById(R.id.btn_tab3);
		tabButton3.setOnClickListener(this);
		tabButton4 = (Button) findViewById(R.id.btn_tab4);
		tabButton4.setOnClickListener(this);
		tabButton5 = (Button) findViewById(R.id.btn_tab5);
		tabButton5.setOnClickListener(this);
		tabButton6 = (Button) findViewById(R.id.btn_tab6);
		tabButton6.setOnClickListener(this);

		tabBar1 = findViewById(R.id.btn_tab_bar1);
		tabBar2 = findViewById(R.id.btn_tab_bar2);
		tabBar3 = findViewById(R.id.btn_tab_bar3);
		tabBar4 = findViewById(R.id.btn_tab_bar4);
		tabBar5 = findViewById(R.id.btn_tab_bar5);
		tabBar6 = findViewById(R.id.btn_tab_bar6);

		// The adapter receives this activity and the support fragment manager, and the page-change
		// listener also gets this activity.
		pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager(), getBaseContext());

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(new MainPageChangeListener(this));
		
		defaultIndex = getIntent().getIntExtra("MAIN_DEFAULT_INDEX", 1);
		// The default of 1 is the same page the drawer's home entry reaches by clicking tab 2.
		viewPager.setCurrentItem(defaultIndex);
		Logger.log("@@@@@ mDefaultIndex : " + defaultIndex);
	}

	/**
	 * 마지막 업데이트 확인일로부터 7일 이상 지났으면 버전 확인을 요청한다.
	 */
	private void checkUpdateDate() {
		// On the first run this only records today's date and makes no request. Later runs parse
		// both the stored date and the date seven days back as integers and request a check when
		// the stored value is at or below that bound. A non-numeric stored value makes parseInt
		// throw NumberFormatException.
		String latestCheckUpdateDate = userManager.getString("LATEST_CHECK_UPDATE_DATE", "");
		if(AppUtils.isNullOrEmpty(latestCheckUpdateDate)) {
			userManager.putString("LATEST_CHECK_UPDATE_DATE", AppUtils.getCurrentDate());
		} else {
			int criticalVal = Integer.parseInt(AppUtils.getDateStringOffset(-7));
			int currentVal = Integer.parseInt(latestCheckUpdateDate);
			if(criticalVal >= currentVal) {
				requestVersionCheck();
			}
		}
	}
	
	private void requestVersionCheck() {
		// The request carries an empty parameter map; the code 1012 is what deliver matches to
		// route the reply back to the version handling.
		final Map<String, String> params = new HashMap<String, String>();
		final String url = String.format("https://api.wallpaper-service.example/TWallPaperServer/version/%s", "GP");
		new ThemeRequest(this, url, params, 1012, this);
	}
	
	final void openMarketPage() {
		// Opens the app's store listing through a market: URI; startActivity throws
		// ActivityNotFoundException if no installed app handles it.
		final Intent goMarket = new Intent(Intent.ACTION_VIEW);
		goMarket.setData(Uri.parse("market://details?id=com.cysanix.launcher.theme"));
		startActivity(goMarket);
	}
	
	// //////////////////////////////////////////////////////////////////////////
	//
	// Callback To handle
	//
	// //////////////////////////////////////////////////////////////////////////

	@SuppressLint("NewApi")
	@Override
	public void deliver(Message msg) {
		// isDestroyed exists only from API 17, so older devices rely on the isFinishing test
		// alone.
		boolean isStateSave = false;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			if (isDestroyed()) {
				isStateSave = true;
			}
		}

		// Replies that arrive after the activity is finishing or destroyed are dropped, so no
		// dialog is attached to a dead window.
		if (!isFinishing() && isStateSave == false) {
			int resultCode = msg.what;
			int callbackCode = msg.arg1;
			Logger.log("@@@@@ resultCode : " + resultCode);
			Logger.log("@@@@@ callbackCode : " + callbackCode);

			// msg.what carries the result code, and only 0 is handled; msg.arg1 carries the
			// request code and msg.obj the reply body as a string.
			if (resultCode == 0) {
				if (callbackCode == 1012) {
					Logger.log("@@@@@ " + (String)msg.obj);
					try {
						JSONObject json = new JSONObject((String) msg.obj);
						int result = json.getInt("result");
						// Only result 1 refreshes the stored check date; any other result keeps
						// the old date, so the next launch asks again.
						if (result == 1) {
							userManager.putString("LATEST_CHECK_UPDATE_DATE", AppUtils.getCurrentDate());
							String serverVerName = json.getString("version");
							String clientVerName = AppUtils.getAppVersionName(this);
							// Any difference in version names, older or newer, triggers the update
							// dialog; both button listeners receive this activity.
							if(!clientVerName.equals(serverVerName)) {
								DialogManager.showDialog(this, getString(R.string.app_name), getString(R.string.version_desc), getString(R.string.version_update), getString(R.string.version_update_later), new MainRefreshClickListener(this), new MainClickListener(this));
							}
						}
					} catch (JSONException e) {
						// A malformed reply is only printed, and the stored date is left as it
						// was.
						e.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		// The clicked view is matched by equality against the stored fields; the six tab buttons
		// only move the pager.
		if (v.equals(menuButton)) {
			trackEvent("Event", "Menu_Left_Btn_Click");
			// The menu button toggles the drawer: a drawer that is showing closes, otherwise it
			// opens.
			if (drawerView.isShown()) {
				drawerLayout.closeDrawers();
			} else {
				drawerLayout.openDrawer(drawerView);
			}
		} else if (v.equals(tabButton1)) {
			viewPager.setCurrentItem(0);
		} else if (v.equals(tabButton2)) {
			viewPager.setCurrentItem(1);
		} else if (v.equals(tabButton3)) {
			viewPager.setCurrentItem(2);
		} else if (v.equals(tabButton4)) {
			viewPager.setCurrentItem(3);
		} else if (v.equals(tabButton5)) {
			viewPager.setCurrentItem(4);
		} else if (v.equals(tabButton6)) {
			viewPager.setCurrentItem(5);
		} else if (v.equals(menuHomeButton)) {
			trackEvent("Event", "Menu_Left_Home");
			drawerLayout.closeDrawers();
			tabButton2.performClick();
		} else if (v.equals(menuLikeButton)) {
			trackEvent("Event", "Menu_Left_Like");
			drawerLayout.closeDrawers();
			tabButton5.performClick();
		} else if (v.equals(menuDownloadButton)) {
			trackEvent("Event", "Menu_Left_Download");
			drawerLayout.closeDrawers();
			tabButton6.performClick();
		} else if (v.equals(menuAddShuffleButton)) {
			trackEvent("Event", "Menu_Left_Add_Shortcut");
			// Shortcut creation leaves the drawer open.
			WallpaperUtils.createShortcut(getApplicationContext());
		} else if (v.equals(menuRecommButton)) {
			trackEvent("Event", "Menu_Left_Recommend");
			// When checkStoragePermission returns false nothing else happens here, and the drawer
			// stays open.
			if (PermissionUtils.checkStoragePermission(this)) {
				drawerLayout.closeDrawers();
				final Intent intent = new Intent(MainActivity.this,
						AutoWallpaperRecommendActivity.class);
				startActivity(intent);
			}
		} else if (v.equals(menuAutoChangeButton)) {
			trackEvent("Event", "Menu_Left_Auto_Change");
			drawerLayout.closeDrawers();
			final Intent intent = new Intent(MainActivity.this,
					AutoWallpaperSettingActivity.class);
			startActivity(intent);
		} else if (v.equals(menuSettingButton)) {
			trackEvent("Event", "Menu_Left_Setting");
			drawerLayout.closeDrawers();
			final Intent intent = new Intent(MainActivity.this,
					SettingActivity.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		final Intent intent = getIntent();
		final boolean isFromProgress = intent.getBooleanExtra("IS_FROM_PROGRESS", false);
		// When opened with IS_FROM_PROGRESS, the session manager finishes all activities and no UI
		// is set up, so viewPager and the view fields stay null.
		if (isFromProgress) {
			sessionManager.finishAll();
		} else {
			initTitleBar();
			initDrawer();
			initTabs();
			// The update check runs last, after the title bar, drawer and tabs are built.
			checkUpdateDate();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Logger.log("@@@@@@@ MainActivity / onNewIntent()");
		super.onNewIntent(intent);
		
		// The new intent's extras are read from the parameter; super.onNewIntent does not replace
		// what getIntent returns.
		final boolean isFromProgress = intent.getBooleanExtra("IS_FROM_PROGRESS", false);
		if (isFromProgress) {
			sessionManager.finishAll();
		}
		
		// The page is reset on every new intent with the same default of 1 as onCreate; this
		// depends on the viewPager that onCreate built.
		defaultIndex = intent.getIntExtra("MAIN_DEFAULT_INDEX", 1);
		viewPager.setCurrentItem(defaultIndex);

		Logger.log("@@@@@ MainActivity / isFromProgress : " + isFromProgress);
	}

	@Override
	protected void onPause() {
		Logger.log("@@@@@ MainActivity / onPause()");
		super.onPause();
	}

	@Override
	protected void onResume() {
		Logger.log("@@@@@@@ MainActivity / onResume()");
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
}
