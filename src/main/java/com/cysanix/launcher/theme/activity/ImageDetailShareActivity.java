/*
 * Shows one wallpaper image fetched from the server by index, and lets the user set it as
 * wallpaper, save it, like or unlike it, share its link, or move to other screens through a side
 * drawer. onCreate and onNewIntent call loadImageDetail, and its response reaches deliver under
 * callback code 1005. deliver replaces imageModels with one ImageItem and only then builds the
 * pager, counters and action buttons in setupImageViews. The requestInFlight flag makes
 * loadImageDetail and toggleLike skip while a request is pending, and deliver clears it on every
 * response. Like, unlike and download-count responses update the stored item and its counter text
 * in place, and handleMessage, the callback of the handler field, offers the downloaded file to a
 * crop screen.
 */
package com.cysanix.launcher.theme.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.model.ImageItem;
import com.cysanix.launcher.theme.network.ResultCallback;
import com.cysanix.launcher.theme.network.ThemeRequest;
import com.cysanix.launcher.theme.util.AppUtils;
import com.cysanix.launcher.theme.util.Logger;
import com.cysanix.launcher.theme.util.PermissionUtils;
import com.cysanix.launcher.theme.util.WallpaperUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageDetailShareActivity extends BaseActivity implements Handler.Callback, View.OnClickListener, ResultCallback {
	private ViewPager viewPager;
	private ImageDetailPagerAdapter pagerAdapter;

	private DrawerLayout drawerLayout;
	private View drawerView;
	private TextView titleView;
	private ImageButton menuButton;
	private Button menuHomeButton;
	private Button menuLikeButton;
	private Button menuDownloadButton;
	private Button menuAddShortcutButton;
	private Button menuRecommendButton;
	private Button menuAutoChangeButton;
	private Button menuSettingButton;

	private Button setWallpaperButton;
	private Button downloadButton;
	Button likeButton;
	private Button shareButton;

	TextView likeCountView;
	TextView downloadCountView;
	TextView hitsCountView;
	LinearLayout textArea;
	LinearLayout buttonArea;

	ArrayList fragments = new ArrayList();
	int buttonAreaHeight;
	int textAreaHeight;
	/**
	 * Replaced on each successful detail response by a list holding exactly the one parsed
	 * ImageItem; the click handlers read element 0 of it.
	 */
	ArrayList imageModels = new ArrayList();

	private int imageIdx;
	private String imagePath;
	private String shareLinkUrl;

	/**
	 * Set to the built image URL when the download button starts a save; onCreate also seeds it
	 * from imagePath.
	 */
	String pendingSavePath;
	File downloadedFile;

	private int currentIndex;

	/**
	 * True from the moment loadImageDetail or toggleLike sends a request until deliver receives
	 * any response; countDownload neither checks nor sets it.
	 */
	private boolean requestInFlight = false;

	protected int layoutWidth = 0;
	protected int layoutHeight = 0;

	/**
	 * Built with this activity as its Handler.Callback, so messages sent to it run handleMessage
	 * on the looper of the thread that constructed the activity.
	 */
	Handler handler = new Handler(this);
	
	/**
	 * Returns "" for a null or empty path; otherwise it splits on "//" and appends the third piece
	 * to the fixed base, so "a//b//c.jpg" yields the base followed by "c.jpg". The path must
	 * contain at least two "//" separators, since index 2 of the split is read.
	 */
	String buildImageUrl(String path) {
		if(AppUtils.isNullOrEmpty(path))
			return "";
		return "https://pics.imagehost.example/imagnet/-//" + path.split("//")[2];
	}
	
	/**
	 * likeYn "Y" means the image is already liked, so the unlike call goes out under 1009; any
	 * other value sends like under 1010. likeYn must not be null. While another request is pending
	 * the tap is dropped without feedback.
	 */
	private void toggleLike(int idx, String likeYn) {
		if(!AppUtils.isNetworkConnected(this)) {
			Toast.makeText(this, getString(R.string.store_network_error2), Toast.LENGTH_SHORT).show();
		} else {
			if (!requestInFlight) {
				int callbackCode;
				String apiUrl;
				if (likeYn.equals("Y")) {
					// 좋아요 취소 (Unlike)
					callbackCode = 1009;
					apiUrl = "https://api.themestore.example/TWallPaperServer/image/unlike/%s";
					apiUrl = String.format(apiUrl, idx);
				} else {
					// 좋아요 (Like)
					callbackCode = 1010;
					apiUrl = "https://api.themestore.example/TWallPaperServer/image/like/%s";
					apiUrl = String.format(apiUrl, idx);
				}
				HashMap param = new HashMap();
				// The member code from userManager, or "" when none is stored, is sent as authKey.
				param.put("authKey", userManager.getString("MEMBER_CODE", ""));
				new ThemeRequest(this, apiUrl, param, callbackCode, this);
				// Set after the request is created; deliver resets it, so a second tap before the
				// response does nothing.
				requestInFlight = true;
			}
		}
	}
	
	/**
	 * Returns true only when a request was actually sent; it returns false after the offline toast
	 * or when another request is pending, which lets onNewIntent keep the old index and retry on a
	 * later intent.
	 */
	private boolean loadImageDetail(int idx) {
		Logger.log("@@@@@ [ImageDetailShareActivity] executeImageDetailTask() / imageIdx : " + idx);
		if(!AppUtils.isNetworkConnected(this)) {
			Toast.makeText(this, getString(R.string.store_network_error2), Toast.LENGTH_SHORT).show();
		} else {
			if (!requestInFlight) {
				HashMap param = new HashMap();
				param.put("authKey", userManager.getString("MEMBER_CODE", ""));
				String apiUrl = String.format("https://api.themestore.example/TWallPaperServer/image/detail/%s", idx);
				new ThemeRequest(this, apiUrl, param, 1005, this);
				requestInFlight = true;
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Sends the download-count bump for the image with no auth key and without touching
	 * requestInFlight; its 1006 response increments the shown count and posts ImageShareRunnable.
	 */
	private void countDownload(int idx) {
		if(!AppUtils.isNetworkConnected(this)) {
			Toast.makeText(this, getString(R.string.store_network_error2), Toast.LENGTH_SHORT).show();
		} else {
			HashMap param = new HashMap();
			String apiUrl = "https://api.themestore.example/TWallPaperServer/image/updateDownloadCount/%s";
			apiUrl = String.format(apiUrl, idx);
			new ThemeRequest(this, apiUrl, param, 1006, this);
		}
	}
	
	/**
	 * Opens MainActivity on the given tab through MAIN_DEFAULT_INDEX and finishes this screen so
	 * Back doesn't return to it; the drawer passes 1 for home, 4 for likes and 5 for downloads.
	 */
	final void openMainTab(int i) {
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("MAIN_DEFAULT_INDEX", i);
		startActivity(intent);
		finish();
	}

	/**
	 * Set up the title bar
	 */
	private void initTitleBar() {
		titleView = (TextView)findViewById(R.id.tv_title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(getString(R.string.titlebar_main));
		titleView.setOnClickListener(new ShareLogoClickListener(this));

		menuButton = (ImageButton)findViewById(R.id.btn_menu);
		menuButton.setVisibility(View.VISIBLE);
		menuButton.setOnClickListener(this);
	}

	/**
	 * Set up Drawer
	 */
	private void setupDrawer() {
		drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
		drawerLayout.setDrawerListener(new SharePanelListener(this));
		drawerView = (View)findViewById(R.id.drawer);

		menuHomeButton = (Button)findViewById(R.id.btn_menu_home);
		menuHomeButton.setOnClickListener(this);

		menuLikeButton = (Button)findViewById(R.id.btn_menu_like);
		menuLikeButton.setOnClickListener(this);

		menuDownloadButton = (Button)findViewById(R.id.btn_menu_download);
		menuDownloadButton.setOnClickListener(this);

		menuAddShortcutButton = (Button)findViewById(R.id.btn_menu_add_shuffle);
		menuAddShortcutButton.setOnClickListener(this);

		menuRecommendButton = (Button)findViewById(R.id.btn_menu_recomm);
		menuRecommendButton.setOnClickListener(this);

		menuAutoChangeButton = (Button)findViewById(R.id.btn_menu_auto_change);
		menuAutoChangeButton.setOnClickListener(this);

		menuSettingButton = (Button)findViewById(R.id.btn_menu_setting);
		menuSettingButton.setOnClickListener(this);

		// One typeface is loaded from assets and shared by all seven drawer buttons.
		Typeface typeface = Typeface.createFromAsset(this.getAssets(), "font/SKPGo_M.ttf");
		menuHomeButton.setTypeface(typeface);
		menuLikeButton.setTypeface(typeface);
		menuDownloadButton.setTypeface(typeface);
		menuAddShortcutButton.setTypeface(typeface);
		menuAutoChangeButton.setTypeface(typeface);
		menuRecommendButton.setTypeface(typeface);
		menuSettingButton.setTypeface(typeface);
	}

	/**
	 * Runs from deliver after each successful detail response rather than from onCreate, because
	 * the pager and action buttons need the item in imageModels; each run creates a new adapter
	 * and attaches new listeners.
	 */
	private void setupImageViews() {
		likeCountView = (TextView) findViewById(R.id.tv_like_cnt);
		downloadCountView = (TextView) findViewById(R.id.tv_download_cnt);
		hitsCountView = (TextView) findViewById(R.id.tv_hits_cnt);

		buttonArea = (LinearLayout) findViewById(R.id.ll_btn_area);
		setWallpaperButton = (Button) findViewById(R.id.btn_setwallpaper);
		setWallpaperButton.setOnClickListener(this);
		downloadButton = (Button) findViewById(R.id.btn_download);
		downloadButton.setOnClickListener(this);
		likeButton = (Button) findViewById(R.id.btn_like);
		likeButton.setOnClickListener(this);
		shareButton = (Button) findViewById(R.id.btn_share);
		shareButton.setOnClickListener(this);

		textArea = (LinearLayout) findViewById(R.id.ll_textview_area);
		// A new global-layout listener is added each time this method runs.
		textArea.getViewTreeObserver().addOnGlobalLayoutListener(new ShareInitialLayoutListener(this));

		pagerAdapter = new ImageDetailPagerAdapter(this, getSupportFragmentManager(), this);
		viewPager = (ViewPager)findViewById(R.id.viewpager);
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(new ImagePageChangeListener(this));
	}

	@Override
	public void deliver(Message msg) {
		// what carries the transport result, 0 for success, and arg1 the callback code telling
		// which request this answers.
		int resultCode = msg.what;
		int callbackCode = msg.arg1;
		// Cleared before any branch, so a failed or unparsable response still unblocks the next
		// detail or like request.
		requestInFlight = false;
		if (resultCode == 0) {
			Logger.log("@@@@@@@ " + (String) msg.obj);
			if (callbackCode == 1005) {
				Logger.log("@@@@@@@ callbackCode : API.CallbackCode.IMAGE_DETAIL");
				try {
					JSONObject json = new JSONObject((String) msg.obj);
					int result = json.getInt("result");
					// Only result 1 is applied; any other value leaves the screen unchanged.
					if (result == 1) {
						Logger.log("@@@@@@@ callbackCode : API.ServerResultCode.SUCCEED");
						ImageItem tempModel = new ImageItem();
						tempModel.imageIdx = json.getInt("imageIdx");
						tempModel.imagePath = json.getString("imagePath");
						tempModel.likeYn = json.getString("likeYn");
						tempModel.likeCount = json.getString("likeCount");
						tempModel.wallpaperDownloadCount = json.getString("wallpaperDownloadCount");
						tempModel.viewCount = json.getString("viewCount");
						// Kept for the share button, which puts it in the message body.
						shareLinkUrl = json.getString("shortLinkUrl");
						Logger.log("@@@@@>>>>> API.CallbackCode.IMAGE_DETAIL / SUCCEED");
						Logger.log("@@@@@>>>>> tempModel.imageIdx : " + tempModel.imageIdx);
						Logger.log("@@@@@>>>>> shareLinkUrl : " + shareLinkUrl);
						// Cleared before adding so the list holds only the current image.
						imageModels.clear();
						imageModels.add(tempModel);
						setupImageViews();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if(callbackCode == 1006) {
				// Counts are stored as strings: "12" parses, becomes 13, and is written back to
				// both the model and the counter view. An empty count skips the update.
				if(!AppUtils.isNullOrEmpty(((ImageItem) imageModels.get(currentIndex)).wallpaperDownloadCount)) {
					int updatedDownloadCount = Integer.parseInt(((ImageItem) imageModels.get(currentIndex)).wallpaperDownloadCount) + 1;
					((ImageItem) imageModels.get(currentIndex)).wallpaperDownloadCount = String.valueOf(updatedDownloadCount);
					downloadCountView.setText(String.valueOf(updatedDownloadCount));
				}
				// The follow-up runs through a fresh Handler on the calling thread's looper, so it
				// starts only after deliver returns.
				new Handler().post(new ImageShareRunnable(this));
			} else if(callbackCode == 1010) {
				((ImageItem) imageModels.get(currentIndex)).likeYn = "Y";
				if(!AppUtils.isNullOrEmpty(((ImageItem) imageModels.get(currentIndex)).likeCount)) {
					int updatedLikeCount = Integer.parseInt(((ImageItem) imageModels.get(currentIndex)).likeCount) + 1;
					((ImageItem) imageModels.get(currentIndex)).likeCount = String.valueOf(updatedLikeCount);
					likeCountView.setText(String.valueOf(updatedLikeCount));
				}
				likeButton.setSelected(true);
			} else if(callbackCode == 1009) {
				((ImageItem) imageModels.get(currentIndex)).likeYn = "N";
				if(!AppUtils.isNullOrEmpty(((ImageItem) imageModels.get(currentIndex)).likeCount)) {
					int updatedLikeCount = Integer.parseInt(((ImageItem) imageModels.get(currentIndex)).likeCount) - 1;
					((ImageItem) imageModels.get(currentIndex)).likeCount = String.valueOf(updatedLikeCount);
					likeCountView.setText(String.valueOf(updatedLikeCount));
				}
				likeButton.setSelected(false);
			}
		} else {
			// Any non-zero result shows the generic failure toast and leaves the stored item
			// unchanged.
			Toast.makeText(this, getString(R.string.recommend_theme_download_failed), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Proceeds only when downloadedFile is set and has nonzero length; otherwise an error
		// toast is shown. Returning true marks the message handled either way.
		if(downloadedFile != null && downloadedFile.length() > 0) {
			Intent crop_intent = new Intent(Intent.ACTION_ATTACH_DATA);
			crop_intent.setPackage("com.cysanix.launcher.theme");
			crop_intent.putExtra("mimeType", "image/jpg");
			Uri uri = AppUtils.getMediaUriForPath(this, downloadedFile.getAbsolutePath());
			if(uri == null) {
				uri = Uri.parse("file:///" + downloadedFile.getAbsolutePath());
			}
			// The explicit component pins the intent to the crop screen in this package, and the
			// chooser wraps it with a localized title.
			crop_intent.setComponent(new ComponentName("com.cysanix.launcher.theme", "com.cysanix.launcher.theme.crop.CropWallpaper"));
			crop_intent.setDataAndType(uri, "image/jpg");

			startActivity(Intent.createChooser(crop_intent, getString(R.string.store_imagnet_0002)));
		} else {
			Toast.makeText(this, getString(R.string.crop_dialog_error_msg_picasa_fail), Toast.LENGTH_SHORT).show();
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		// The tapped view is matched against the stored widget fields; the menu button opens the
		// drawer or closes it depending on whether the drawer is shown.
		if (view.equals(menuButton)) {

			trackEvent("Event", "Menu_Left_Btn_Click");

			if (drawerView.isShown()) {
				drawerLayout.closeDrawers();
			} else {
				drawerLayout.openDrawer(drawerView);
			}
		} else if (view.equals(menuHomeButton)) {

			trackEvent("Event", "Menu_Left_Home");
			drawerLayout.closeDrawers();
			openMainTab(1);
		} else if (view.equals(menuLikeButton)) {

			trackEvent("Event", "Menu_Left_Like");
			drawerLayout.closeDrawers();
			openMainTab(4);
		} else if (view.equals(menuDownloadButton)) {

			trackEvent("Event", "Menu_Left_Download");
			drawerLayout.closeDrawers();
			openMainTab(5);
		} else if (view.equals(menuAddShortcutButton)) {

			trackEvent("Event", "Menu_Left_Add_Shortcut");
			// Creates the shortcut without closing the drawer.
			WallpaperUtils.createShortcut(getApplicationContext());
		} else if (view.equals(menuRecommendButton)) {

			trackEvent("Event", "Menu_Left_Recommend");
			// When the storage permission check fails nothing else happens here, and the drawer
			// stays open.
			if(PermissionUtils.checkStoragePermission(this)) {
				drawerLayout.closeDrawers();
				Intent intent = new Intent(this, AutoWallpaperRecommendActivity.class);
				startActivity(intent);
			}
		} else if (view.equals(menuAutoChangeButton)) {

			trackEvent("Event", "Menu_Left_Auto_Change");
			drawerLayout.closeDrawers();
			Intent intent = new Intent(this, AutoWallpaperSettingActivity.class);
			startActivity(intent);
		} else if (view.equals(menuSettingButton)) {

			trackEvent("Event", "Menu_Left_Setting");
			drawerLayout.closeDrawers();
			Intent intent = new Intent(this, SettingActivity.class);
			startActivity(intent);
		} else if (view.equals(setWallpaperButton)) {
			// The action buttons are wired only in setupImageViews, after imageModels received its
			// item, so element 0 exists here.
			if(PermissionUtils.checkStoragePermission(this)) {
				trackEvent("Event", "Set_Wallpaper");
				String imageUrl = buildImageUrl(((ImageItem) imageModels.get(0)).imagePath);
				// The save runs on a new thread, so the tap handler returns at once.
				Thread saveThread = new Thread(new SaveBitmapRunnable(this, imageUrl));
				saveThread.start();
			}
		} else if (view.equals(downloadButton)) {
			if(PermissionUtils.checkStoragePermission(this)) {
				trackEvent("Event", "Save_Image");
				ImageItem imgItem = ((ImageItem) imageModels.get(0));
				String imageUrl = buildImageUrl(imgItem.imagePath);
				if(!AppUtils.isNullOrEmpty(imageUrl)) {
					// A cached file only shows the already-exists toast; otherwise the URL is kept
					// in pendingSavePath and the count request goes out, whose 1006 response posts
					// ImageShareRunnable.
					if(AppUtils.isFileCached(imageUrl)) {
						Toast.makeText(this, getString(R.string.already_exists_image), Toast.LENGTH_SHORT).show();
					} else {
						pendingSavePath = imageUrl;
						countDownload(imgItem.imageIdx);
					}
				}
			}
		} else if (view.equals(likeButton)) {
			trackEvent("Event", "Like_Btn");
			// Passes the current like state so toggleLike can choose between like and unlike.
			toggleLike(((ImageItem) imageModels.get(0)).imageIdx, ((ImageItem) imageModels.get(0)).likeYn);
		} else if (view.equals(shareButton)) {
			trackEvent("Event", "Share_Btn");
			String shareMsg = getString(R.string.app_name);
			// The body joins the share message, the short link from the detail response and fixed
			// hashtags, with blank lines between them.
			String shareBody = getString(R.string.share_msg) + "\n\n" + shareLinkUrl + "\n\n" + "#T-Wallpaper #LauncherPlanet";
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareMsg);
			sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
			// The chooser gets an empty title.
			startActivity(Intent.createChooser(sharingIntent, ""));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_detail_share);

		// Report page view
		trackEvent("Page", "View_Image_Share");

		// A missing extra yields index 0.
		imageIdx = getIntent().getIntExtra("IMAGE_DETAIL_IMAGE_IDX", 0);
		Logger.log("@@@@@ [ImageDetailShareActivity] onCreate()");
		Logger.log("@@@@@ [ImageDetailShareActivity] onCreate() / mImageIdx : " + imageIdx);
		Logger.log("@@@@@ [ImageDetailShareActivity] onCreate() / mImagePath : " + imagePath);
		pendingSavePath = buildImageUrl(imagePath);

		// The detail request goes out before the title bar and drawer are set up; the image views
		// themselves are built only when its response arrives.
		loadImageDetail(imageIdx);

		initTitleBar();
		setupDrawer();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Logger.log("@@@@@ [ImageDetailShareActivity] onNewIntent()");
		// Starts from the current index, so a failure reading the extra leaves it unchanged.
		int newImageIdx = imageIdx;
		try {
			newImageIdx = intent.getIntExtra("IMAGE_DETAIL_IMAGE_IDX", 0);
			Logger.log("@@@@@ [ImageDetailShareActivity] onNewIntent() / newImageIdx : " + newImageIdx);
		} catch(Exception e) {
			e.printStackTrace();
		}

		// Reloads when a different image index arrives or nothing is shown yet. The same index
		// keeps the current screen. The index is kept only once its request went out, so a later
		// intent can retry.
		if((imageIdx != newImageIdx || imageModels.isEmpty()) && loadImageDetail(newImageIdx)) {
			imageIdx = newImageIdx;
		}

		// super runs last, after the reload decision.
		super.onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		Logger.log("@@@@@ [ImageDetailShareActivity] onResume()");

		super.onResume();
	}
}
