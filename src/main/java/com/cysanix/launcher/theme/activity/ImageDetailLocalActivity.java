/*
 * Shows one wallpaper image with a title bar, a side drawer menu and action buttons, and for
 * server images fetches its details, like state and counts from the wallpaper server. onCreate
 * reads the intent extras, seeds imagePath from the passed path and builds the views. Server
 * replies arrive in deliver, keyed by the request type in arg1, and update shared fields such as
 * imagePath and likeYn that the click handlers later read. A single isRequesting flag keeps at
 * most one detail or like request in flight. A local image is set as wallpaper directly and then
 * offered to a crop screen through the handler, while a server image is saved on a background
 * thread.
 */
package com.cysanix.launcher.theme.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.network.ResultCallback;
import com.cysanix.launcher.theme.network.ThemeRequest;
import com.cysanix.launcher.theme.util.AppUtils;
import com.cysanix.launcher.theme.util.Logger;
import com.cysanix.launcher.theme.util.PermissionUtils;
import com.cysanix.launcher.theme.util.WallpaperUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener, handler callback and network result callback, so button
 * clicks, handler messages and server responses all come back into this one object.
 */
public class ImageDetailLocalActivity extends BaseActivity implements Handler.Callback, View.OnClickListener, ResultCallback {
	private int categoryBoardIdx;
	
	private String categoryTitle;
	
	private int categoryImageCount;

	private int imageIdx;
	private String detailTitle;
	private String detailImagePath;
	private String newYn;
	/**
	 * True when the intent marks the image as a local file. It leaves the download, like and share
	 * buttons unwired and makes the wallpaper button write the file directly.
	 */
	boolean isLocal;
	
	private DrawerLayout drawerLayout;
	private View drawerView;
	private TextView titleView;
	private ImageButton menuButton;
	
	private Button homeButton;
	private Button likeMenuButton;
	private Button downloadMenuButton;
	private Button addShortcutButton;
	private Button recommendButton;
	private Button autoChangeButton;
	private Button settingButton;
	
	/**
	 * One guard is shared by the detail and like requests. Sending either sets it, and deliver
	 * clears it for every response except 1006.
	 */
	private boolean isRequesting = false;
	boolean isReady = false;
	
	private TextView subTitleView;
	private TextView tvSubDesc;
	
	ScrollView scrollView;
	LinearLayout buttonArea;
	LinearLayout textViewArea;
	
	ImageView detailImage;
	private TextView likeCountText;
	private TextView downloadCountText;
	private TextView hitsCountText;
	
	/**
	 * Picasso loads the image at the server's imagePath into this target.
	 */
	Target imageTarget;
	
	private Button setWallpaperButton;
	private Button downloadButton;
	private Button likeButton;
	private Button shareButton;
	
	/**
	 * Holds the file behind a local wallpaper. handleMessage checks that it is non-null and
	 * non-empty before offering it to the crop screen.
	 */
	File localFile;
	/**
	 * Holds the server's like flag. "Y" means liked, and toggleLike treats any other value as not
	 * liked.
	 */
	String likeYn;
	String imagePath;
	String linkUrl;
	
	/**
	 * Built with this activity as its callback, so every message sent here ends in handleMessage
	 * whatever its what value, on the looper of the thread that created the activity.
	 */
	Handler handler = new Handler(this);
	
	/**
	 * Finishing after the start means that going back does not return to this detail screen. The
	 * drawer passes 1 for home, 4 for likes and 5 for downloads.
	 */
	final void openMain(int index) {
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("MAIN_DEFAULT_INDEX", index);
		startActivity(intent);
		finish();
	}
	
	private void initTitleBar() {
		titleView = (TextView)findViewById(R.id.tv_title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(getString(R.string.titlebar_main));
		titleView.setOnClickListener(new LocalLogoClickListener(this));

		menuButton = (ImageButton)findViewById(R.id.btn_menu);
		menuButton.setVisibility(View.VISIBLE);
		menuButton.setOnClickListener(this);
	}
	
	private void initDrawer() {
		drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
		drawerLayout.setDrawerListener(new LocalPanelListener(this));
		
		drawerView = (View)findViewById(R.id.drawer);
		
		
		homeButton = (Button)findViewById(R.id.btn_menu_home);
		homeButton.setOnClickListener(this);
		likeMenuButton = (Button)findViewById(R.id.btn_menu_like);
		likeMenuButton.setOnClickListener(this);
		downloadMenuButton = (Button)findViewById(R.id.btn_menu_download);
		downloadMenuButton.setOnClickListener(this);
		addShortcutButton =(Button)findViewById(R.id.btn_menu_add_shuffle);
		addShortcutButton.setOnClickListener(this);
		recommendButton = (Button)findViewById(R.id.btn_menu_recomm);
		recommendButton.setOnClickListener(this);
		autoChangeButton = (Button)findViewById(R.id.btn_menu_auto_change);
		autoChangeButton.setOnClickListener(this);
		settingButton = (Button)findViewById(R.id.btn_menu_setting);
		settingButton.setOnClickListener(this);

		// The font asset is loaded once and shared by all seven drawer buttons.
		Typeface typeface = Typeface.createFromAsset(getAssets(), "font/SKPGo_M.ttf");
		homeButton.setTypeface(typeface);
		likeMenuButton.setTypeface(typeface);
		downloadMenuButton.setTypeface(typeface);
		addShortcutButton.setTypeface(typeface);
		recommendButton.setTypeface(typeface);
		autoChangeButton.setTypeface(typeface);
		settingButton.setTypeface(typeface);
	}
	
	private void initDetailViews() {
		// With no category title the whole sub-title row is hidden, and the sub-title and
		// description views are never looked up.
		if(AppUtils.isNullOrEmpty(categoryTitle)) {
			LinearLayout subTitleArea = (LinearLayout)findViewById(R.id.ll_sub_title);
			subTitleArea.setVisibility(View.GONE);
		} else {
			subTitleView = (TextView)findViewById(R.id.tv_sub_title);
			subTitleView.setText(categoryTitle);
			subTitleView.setOnClickListener(new LocalBackButtonListener(this));
			tvSubDesc = (TextView)findViewById(R.id.tv_sub_desc);
			// The image count is shown in parentheses, so a count of 12 reads "(12)".
			tvSubDesc.setText(String.format("(%s)", String.valueOf(categoryImageCount)));
		}
		
		scrollView = (ScrollView)findViewById(R.id.scrollview);
		detailImage = (ImageView)findViewById(R.id.iv_detail);
		likeCountText = (TextView)findViewById(R.id.tv_like_cnt);
		downloadCountText = (TextView)findViewById(R.id.tv_download_cnt);
		hitsCountText = (TextView)findViewById(R.id.tv_hits_cnt);
		
		buttonArea = (LinearLayout)findViewById(R.id.ll_btn_area);
		
		setWallpaperButton = (Button)findViewById(R.id.btn_setwallpaper);
		setWallpaperButton.setOnClickListener(this);
		
		textViewArea = (LinearLayout)findViewById(R.id.ll_textview_area);
		
		// Download, like and share apply only to server images, so for local images these buttons
		// are neither looked up nor given listeners.
		if(!isLocal) {
			textViewArea.setVisibility(View.VISIBLE);
			downloadButton = (Button)findViewById(R.id.btn_download);
			downloadButton.setOnClickListener(this);
			downloadButton.setVisibility(View.VISIBLE);
			
			likeButton = (Button)findViewById(R.id.btn_like);
			likeButton.setOnClickListener(this);
			likeButton.setVisibility(View.VISIBLE);
			
			shareButton = (Button)findViewById(R.id.btn_share);
			shareButton.setOnClickListener(this);
			shareButton.setVisibility(View.VISIBLE);
		}
		
		// The listener is called on each layout pass of the scroll view, so the first call comes
		// once the views have been measured.
		scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new LocalInitialLayoutListener(this));
	}
	
	/**
	 * 이미지 클릭 리스너를 설정한다.
	 */
	final void bindImageClick() {
		detailImage.setOnClickListener(new LocalFullSizeOpenListener(this));
	}
	
	/**
	 * Detail API 호출
	 */
	final void requestDetail() {
		// A request made while a detail or like call is pending is dropped silently rather than
		// queued.
		if(!isRequesting) {
    		HashMap<String, String> headerParams = new HashMap<String, String>();
    		// The stored member code is sent as the authKey header. When none is stored, the empty
    		// default given here is sent.
    		headerParams.put("authKey", userManager.getString("MEMBER_CODE", ""));
    		// The request object is not kept, and its response comes back through deliver with
    		// type 1005.
    		new ThemeRequest(this, String.format("https://api.wallpaper.example/TWallPaperServer/image/detail/%s", imageIdx) , headerParams, 1005, this);
    		isRequesting = true;
    	}
	}
	
	private void requestDownloadCount() {
		HashMap<String, String> params = new HashMap<String, String>();
		// This request has no guard and never sets isRequesting, so it can overlap a pending
		// detail or like call. Its 1006 response starts the image load runnable.
		new ThemeRequest(this, String.format("https://api.wallpaper.example/TWallPaperServer/image/updateDownloadCount/%s", imageIdx), params, 1006, this);
	}
	
    void toggleLike(int imageIndex, String likeYn) {
    	if(!isRequesting) {
    		final String url;
    		final int requestType;
    		
			// likeYn "N" or any other value that is not "Y" sends a like request with type 1010,
			// while "Y" sends an unlike request with type 1009.
			if(!likeYn.equals("Y")) {
				// like
				url = String.format("https://api.wallpaper.example/TWallPaperServer/image/like/%s", imageIndex);
				requestType = 1010;
				
				
			} else {
				// unlike
				url = String.format("https://api.wallpaper.example/TWallPaperServer/image/unlike/%s", imageIndex);
				requestType = 1009;
				
			}
			
    		HashMap<String, String> headerParams = new HashMap<String, String>();
    		headerParams.put("authKey", userManager.getString("MEMBER_CODE", ""));
    		new ThemeRequest(this, url, headerParams, requestType, this);
    		isRequesting = true;
    	}
    }
    
    @Override
    public void deliver(Message msg) {
    	// Only a what of 0 is acted on. arg1 is the request type that was given to ThemeRequest,
    	// and obj holds the response body for 1005.
    	int what = msg.what;
    	int type = msg.arg1;
    	// Cleared for every response but 1006, whose request never set the flag, so a count response
    	// cannot reopen the guard while a detail or like request is still pending.
    	if(type != 1006) {
    		isRequesting = false;
    	}
    	if(what == 0) {
    		if(type == 1005) {
    			Logger.log("@@@@@ " + (String)msg.obj);
    			try {
    				JSONObject jsonObject = new JSONObject((String)msg.obj);
    				int result = jsonObject.getInt("result");
    				// Any other result value leaves the fields, counts and like listener
    				// unchanged.
    				if(result == 1) {
    					final int imageIndex = jsonObject.getInt("imageIdx");
    					
    					imagePath = jsonObject.getString("imagePath");
    					final String likeCount = jsonObject.getString("likeCount");
    					final String downloadCount = jsonObject.getString("wallpaperDownloadCount");
    					final String viewCount = jsonObject.getString("viewCount");
    					likeYn = jsonObject.getString("likeYn");
    					linkUrl = jsonObject.getString("linkUrl");
    					
    					// Picasso loads asynchronously, so the counts below are set without
    					// waiting for the image.
    					Picasso.with(this).load(imagePath).into(imageTarget);
    					
    					likeCountText.setText(likeCount);
    					downloadCountText.setText(downloadCount);
    					hitsCountText.setText(viewCount);
    					
    					// Only "Y" selects the button here. The like listener receives imageIndex
    					// from the response rather than the intent's imageIdx.
    					if(likeYn.equals("Y")) {
    						likeButton.setSelected(true);
    					} 
						likeButton.setOnClickListener(new LocalThumbnailClickListener(this, imageIndex));
						shareButton.setOnClickListener(new ShareClickListener(this));
    					
    				}
    				
    			} catch (JSONException e) {
    				e.printStackTrace();
    				Toast.makeText(this, getString(R.string.recommend_theme_download_failed), Toast.LENGTH_SHORT).show();
    			}
    			
    			// This runs after every 1005 success response, whether or not parsing succeeded.
    			bindImageClick();
    			
    		} else if(type == 1006) {
    			// A new Handler on the current thread's looper posts the runnable, so it runs
    			// after deliver returns.
    			new Handler().post(new LocalImageLoadRunnable(this));
    		} else if(type == 1010) {
    			// likeYn changes only when the server confirms, so the next toggleLike call picks
    			// the opposite request.
    			likeYn = "Y";
				likeButton.setSelected(true);
    		} else if(type == 1009){
    			likeYn = "N";
    			likeButton.setSelected(false);
    		}
    	}
    }
    
    @Override
	public boolean handleMessage(Message msg) {
		// A path that does not exist also fails this check, because File.length returns 0 for it.
		if(localFile != null && localFile.length() > 0) {
			Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
			// Both the package and the explicit component are set, so the chooser is offered only
			// the crop screen of this app.
			intent.setPackage("com.cysanix.launcher.theme");
			intent.putExtra("mimeType", "image/jpg");

			// A media-store URI is used when one exists. Otherwise a file URI is built from the
			// absolute path.
			Uri uriFromPath = AppUtils.getMediaUriForPath(this, localFile.getAbsolutePath());
			if(uriFromPath == null) {
				uriFromPath = Uri.parse("file:///" + localFile.getAbsolutePath());
			}
			
			intent.setComponent(new ComponentName("com.cysanix.launcher.theme", "com.cysanix.launcher.theme.crop.CropWallpaper"));
			intent.setDataAndType(uriFromPath, "image/jpg");
			startActivity(Intent.createChooser(intent, getString(R.string.store_imagnet_0002)));
		} else {
			Toast.makeText(this, this.getString(R.string.crop_dialog_error_msg_picasa_fail), Toast.LENGTH_SHORT).show();
		}

		// Returning true marks the message as handled whether or not the crop screen was opened.
		return true;
	}
    
    @Override
	public void onClick(View v) {
		// Each view is matched by equals against the stored fields. Fields that were never looked
		// up are null and match no clicked view.
		if(v.equals(menuButton)) {
			trackEvent("Event", "Menu_Left_Btn_Click");
			// The drawer toggles on its visible state: it closes when shown and opens otherwise.
			if(drawerView.isShown()) {
				drawerLayout.closeDrawers();
			} else {
				drawerLayout.openDrawer(drawerView);
			}
		} else if(v.equals(homeButton)) {
			trackEvent("Event", "Menu_Left_Home");
			drawerLayout.closeDrawers();
			openMain(1);
		} else if(v.equals(likeMenuButton)) {
			trackEvent("Event", "Menu_Left_Like");
			drawerLayout.closeDrawers();
			openMain(4);
		} else if(v.equals(downloadMenuButton)) {
			trackEvent("Event", "Menu_Left_Download");
			drawerLayout.closeDrawers();
			openMain(5);
		} else if(v.equals(addShortcutButton)) {
			trackEvent("Event", "Menu_Left_Add_Shortcut");
			WallpaperUtils.createShortcut(this.getApplicationContext());
		} else if(v.equals(recommendButton)) {
			trackEvent("Event", "Menu_Left_Recommend");
			// Without storage permission nothing happens and the drawer stays open.
			if(PermissionUtils.checkStoragePermission(this)) {
				drawerLayout.closeDrawers();
				startActivity(new Intent(this, AutoWallpaperRecommendActivity.class));
			}
		} else if(v.equals(autoChangeButton)) {
			trackEvent("Event", "Menu_Left_Auto_Change");
			drawerLayout.closeDrawers();
			startActivity(new Intent(this, AutoWallpaperSettingActivity.class));
		} else if(v.equals(settingButton)) {
			trackEvent("Event", "Menu_Left_Setting");
			drawerLayout.closeDrawers();
			startActivity(new Intent(this, SettingActivity.class));
		} else if(v.equals(setWallpaperButton)) {
			if(PermissionUtils.checkStoragePermission(this)) {
				trackEvent("Event", "Set_Wallpaper");
				// Every "file:" in the path is removed, so "file:/sdcard/a.jpg" becomes
				// "/sdcard/a.jpg" before use.
				imagePath = imagePath.replace("file:", "");
				if(isLocal) {
					localFile = new File(imagePath);
					
					try {
						// After the stream is passed to WallpaperUtils, the empty message only
						// triggers handleMessage, which offers the same file for cropping.
						WallpaperUtils.setWallpaperFromStream(this, new FileInputStream(localFile));
						Message message = new Message();
						handler.sendMessage(message);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						Toast.makeText(this, getString(R.string.crop_dialog_error_msg_picasa_fail), Toast.LENGTH_SHORT).show();
					}

				} else {
					// Server images are handed to a runnable on a new thread, so the click handler
					// returns at once.
					LocalSaveWallpaperRunnable saveWallpaperRunnable = new LocalSaveWallpaperRunnable(this, imagePath);
					new Thread(saveWallpaperRunnable).start();
				} 
			}
		} else if(v.equals(downloadButton)) {
			if(PermissionUtils.checkStoragePermission(this)) {
				trackEvent("Event", "Save_Image");
				// With no image path yet, the click is ignored and no count request is sent.
				if(AppUtils.isNullOrEmpty(imagePath)) {
					return;
				}
				// An image already cached only shows a toast and sends no count request.
				if(AppUtils.isFileCached(imagePath)) {
					Toast.makeText(this, getString(R.string.already_exists_image), Toast.LENGTH_SHORT).show();
				} else {
					requestDownloadCount();
				}
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_detail_local);
		trackEvent("Page", "View_Image_Local");

		Intent intent = getIntent();
		categoryBoardIdx = intent.getIntExtra("CATEGORY_BOARD_IDX", 0);
		categoryTitle = intent.getStringExtra("CATEGORY_TITLE");
		categoryImageCount = intent.getIntExtra("CATEGORY_IMAGE_COUNT", 0);
		imageIdx = intent.getIntExtra("IMAGE_DETAIL_IMAGE_IDX", 0);
		detailTitle = intent.getStringExtra("IMAGE_DETAIL_TITLE");
		detailImagePath = intent.getStringExtra("IMAGE_DETAIL_IMAGE_PATH");
		newYn = intent.getStringExtra("IMAGE_DETAIL_NEWYN");
		isLocal = intent.getBooleanExtra("IMAGE_DETAIL_IS_LOCAL", false);
		
		// imagePath starts as the intent's path, and a later detail response replaces it with the
		// server's value.
		imagePath = detailImagePath;
		initTitleBar();
		initDrawer();
		initDetailViews();
	}
	
	@Override
	protected void onPause() {
		// The log tag names CategoryActivity even though it is written from this detail screen.
		Logger.log("@@@@@ CategoryActivity / onPause()");
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		Logger.log("@@@@@ CategoryActivity / onResume()");
		super.onResume();
	}
}
