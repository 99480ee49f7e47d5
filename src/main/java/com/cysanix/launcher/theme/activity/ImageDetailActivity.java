/*
 * Shows wallpaper images in a full-screen pager, with actions to set an image as wallpaper, save
 * it, like or unlike it, share a link to it and open its source. onCreate reads the launch extras
 * and fills the static imageList from AppState, or with only AppState's first item for a remind
 * launch. It then builds the title bar, drawer menu and views, including the pager. Server actions
 * create a ThemeRequest with this activity as its ResultCallback, and deliver dispatches on the
 * callback code: 1002 is a list page, 1005 a share link, 1006 a download count, 1009 an unlike and
 * 1010 a like. Setting a local wallpaper sends a message to callbackHandler, whose handleMessage
 * opens the crop screen. Pressing back writes the list, page number and position back to AppState.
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

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.model.ImageItem;
import com.cysanix.launcher.theme.listing.Top100Fragment;
import com.cysanix.launcher.theme.network.ResultCallback;
import com.cysanix.launcher.theme.network.ThemeRequest;
import com.cysanix.launcher.theme.util.AppState;
import com.cysanix.launcher.theme.util.AppUtils;
import com.cysanix.launcher.theme.util.Logger;
import com.cysanix.launcher.theme.util.PermissionUtils;
import com.cysanix.launcher.theme.util.WallpaperUtils;

public class ImageDetailActivity extends BaseActivity implements Handler.Callback, View.OnClickListener, ResultCallback {

    /**
     * Static, so it is shared by every instance of this activity. It holds ImageItem entries,
     * which every read casts to, plus ad items when ads are inserted. onCreate replaces it with a
     * new empty list.
     */
    static ArrayList imageList;

    private DetailPagerAdapter pagerAdapter;
    ViewPager viewPager;
    private DrawerLayout drawerLayout;
    private View drawerView;
    private TextView titleView;
    TextView likeCountView;
    TextView downloadCountView;
    TextView hitsCountView;
    LinearLayout buttonAreaLayout;
    LinearLayout textAreaLayout;
    Button leftButton;
    Button rightButton;
    private ImageButton menuButton;
    private Button menuHomeButton;
    private Button menuLikeButton;
    private Button menuDownloadButton;
    private Button menuAddShortcutButton;
    private Button menuRecommendButton;
    private Button menuAutoChangeButton;
    private Button menuSettingButton;
    private TextView subTitleView;
    private TextView subDescView;
    private Button setWallpaperButton;
    private Button downloadButton;
    Button likeButton;
    private Button shareButton;
    TextView sourceView;

    /**
     * Lets list, like/unlike and share requests run one at a time. Those methods set it when they
     * start a request, and deliver clears it on every callback.
     */
    private boolean isRequesting = false;
    boolean isReady = false;
    /**
     * Files in this list that still exist are deleted and removed from the gallery in onDestroy.
     */
    ArrayList tempFiles = new ArrayList();
    ArrayList fragments = new ArrayList();
    /**
     * Index into imageList of the image on screen. It must stay within the list, because initViews
     * and several click paths call get with it directly.
     */
    int currentItemPosition;
    String originalImagePath;
    File localImageFile;
    private String shortLinkUrl;

    private int categoryBoardIdx;
    private String categoryTitle;
    private int categoryImageCount;
    private String imagePath;
    boolean isLocalImage;
    boolean isRemind;
    /**
     * Launch extra that picks the list source: 0 category, 1 featured, 2 new, 3 popular, 4 like.
     * Only 3 gets ad items inserted.
     */
    private int requestType;
    /**
     * The page number used in the next list request. deliver adds one to it only when a page comes
     * back non-empty.
     */
    private int currentPageNum;
    /**
     * Set when the server answers a list request with -99. After that, requestImageList returns
     * before sending anything.
     */
    boolean reachedEnd = false;
    protected int buttonAreaHeight = 0;
    protected int textAreaHeight = 0;
    /**
     * Created lazily by scheduleAutoHide and reused after that, so one pending hide can be
     * cancelled and posted again.
     */
    private Handler hideHandler;

    private String likeState;
    String sourceUrl;
    /**
     * The position at the moment a request starts, for requests that pass it to ThemeRequest.
     * Like, unlike and download-count requests get it back in message.arg2, so their update goes
     * to the item that was clicked even if the pager has moved since.
     */
    private int tempPosition;

    private Runnable hideRunnable = new HideOverlaysRunnable(this);
    /**
     * Built with this activity as its Handler.Callback, so any message sent to it runs
     * handleMessage on the thread that created the activity. The message contents are ignored.
     */
    Handler callbackHandler = new Handler(this);

    /**
     * Returns "" for a null or empty path. Otherwise it keeps only the text after the second "//"
     * and prefixes it with the fixed image base. For example, "a//b//c" splits into "a", "b" and
     * "c", and "c" is appended. The input must contain at least two "//" separators.
     */
    String toRemoteUrl(String str) {
        if (AppUtils.isNullOrEmpty(str)) {
            return "";
        }

        // Takes element 2 of the split, which is the third piece, the text after the second "//".
        String str2 = str.split("//")[2];

        return "https://pics.imagehost.example/imagnet/-//" + str2;
    }

    /**
     * likeFlag is the item's current state and must not be null. "Y" means the image is already
     * liked, so an unlike request (1009) is sent; any other value sends a like request (1010). The
     * result comes back through deliver with the position in arg2.
     */
    private void toggleLike(int imageIdx, String likeFlag) {
        if (!AppUtils.isNetworkConnected(this)) {
            Toast.makeText(this, getString(R.string.store_network_error2), Toast.LENGTH_SHORT).show();
            return;
        }

        // A request is already in flight, so this click is dropped rather than queued.
        if (isRequesting) return;

        tempPosition = currentItemPosition;

        String url;
        int typeCode;

        if (likeFlag.equals("Y")) {
            url = String.format("https://api.imagehost.example/TWallPaperServer/image/unlike/%s", imageIdx);
            typeCode = 1009;
        } else {
            url = String.format("https://api.imagehost.example/TWallPaperServer/image/like/%s", imageIdx);
            typeCode = 1010;
        }

        Map postParams = new HashMap();
        postParams.put("authKey", userManager.getString("MEMBER_CODE", ""));
        // Creating the ThemeRequest is what sends it; the local variable is never used afterwards.
        // isRequesting is set right after, and deliver clears it.
        ThemeRequest task = new ThemeRequest(this, url, postParams, typeCode, tempPosition, this);
        isRequesting = true;
    }

    /**
     * Asks for the image's detail record. deliver handles code 1005 by reading shortLinkUrl from
     * the reply and opening a share chooser. This request does not carry the position.
     */
    private void requestShareLink(int imageIdx) {
        if (!AppUtils.isNetworkConnected(this)) {
            Toast.makeText(this, getString(R.string.store_network_error2), Toast.LENGTH_SHORT).show();
            return;
        }

        if (isRequesting) return;

        tempPosition = currentItemPosition;

        String url = String.format("https://api.imagehost.example/TWallPaperServer/image/detail/%s", imageIdx);
        Map postParams = new HashMap();
        postParams.put("authKey", userManager.getString("MEMBER_CODE", ""));
        ThemeRequest task = new ThemeRequest(this, url, postParams, 1005, this);
        isRequesting = true;
    }

    /**
     * Reports a save to the server. It neither checks nor sets isRequesting, so it can run while
     * another request is pending. On success, deliver (1006) adds one to the item's download count
     * and posts DetailImageLoadRunnable.
     */
    private void requestDownloadCount(int imageIdx) {
        if (!AppUtils.isNetworkConnected(this)) {
            Toast.makeText(this, getString(R.string.store_network_error2), Toast.LENGTH_SHORT).show();
            return;
        }

        // Saved so deliver can find the item again through arg2.
        tempPosition = currentItemPosition;

        String url = String.format("https://api.imagehost.example/TWallPaperServer/image/updateDownloadCount/%s", imageIdx);
        Map postParams = new HashMap();
        ThemeRequest task = new ThemeRequest(this, url, postParams, 1006, tempPosition, this);
    }

    /**
     * Starts MainActivity with the tab index taken from the drawer buttons: 1 home, 4 like, 5
     * download.
     */
    final void openMainWithIndex(int position) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("MAIN_DEFAULT_INDEX", position);
        startActivity(intent);
        // Finishing removes this detail screen, so back from MainActivity does not return here.
        finish();
    }

    /**
     * Continues from the page stored in AppState, so the next list request fetches the page after
     * the ones the caller already has.
     */
    private void loadImageList() {
        currentPageNum = AppState.getPosition();
        // Every known requestType takes the same AppState list. Any other value leaves imageList
        // as the empty list onCreate made.
        switch (requestType) {
            case 0: {
                imageList = AppState.getItems();
                break;
            }
            case 1: {
                imageList = AppState.getItems();
                break;
            }
            case 2: {
                imageList = AppState.getItems();
                break;
            }
            case 3: {
                imageList = AppState.getItems();
                break;
            }
            case 4: {
                imageList = AppState.getItems();
                break;
            }
        }
    }

    /**
     * For a remind launch, only the first item of AppState's list is added to the empty imageList,
     * so the pager shows a single image. If AppState's list is null or empty, imageList stays
     * empty.
     */
    private void loadRemindImage() {

        ArrayList itemList = AppState.getItems();
        if (itemList != null && itemList.size() > 0) {
            imageList.add(itemList.get(0));
        }
    }

    /**
     * Shows the title and menu button. The menu button's clicks go to onClick, which opens or
     * closes the drawer.
     */
    private void initTitleBar() {

        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(getString(R.string.titlebar_main));
        titleView.setOnClickListener(new DetailLogoClickListener(this));

        menuButton = (ImageButton) findViewById(R.id.btn_menu);
        menuButton.setVisibility(View.VISIBLE);
        menuButton.setOnClickListener(this);
    }

    /**
     * Every drawer button sends its clicks to onClick, which tells them apart by comparing the
     * view.
     */
    private void initDrawerMenu() {

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.setDrawerListener(new DetailPanelListener(this));

        drawerView = (View) findViewById(R.id.drawer);

        menuHomeButton = (Button) findViewById(R.id.btn_menu_home);
        menuHomeButton.setOnClickListener(this);

        menuLikeButton = (Button) findViewById(R.id.btn_menu_like);
        menuLikeButton.setOnClickListener(this);

        menuDownloadButton = (Button) findViewById(R.id.btn_menu_download);
        menuDownloadButton.setOnClickListener(this);

        menuAddShortcutButton = (Button) findViewById(R.id.btn_menu_add_shuffle);
        menuAddShortcutButton.setOnClickListener(this);

        menuRecommendButton = (Button) findViewById(R.id.btn_menu_recomm);
        menuRecommendButton.setOnClickListener(this);

        menuAutoChangeButton = (Button) findViewById(R.id.btn_menu_auto_change);
        menuAutoChangeButton.setOnClickListener(this);

        menuSettingButton = (Button) findViewById(R.id.btn_menu_setting);
        menuSettingButton.setOnClickListener(this);

        // The font is loaded from the app's assets once and applied to all seven drawer buttons.
        Typeface tfMT = Typeface.createFromAsset(this.getAssets(), "font/SKPGo_M.ttf");
        menuHomeButton.setTypeface(tfMT);
        menuLikeButton.setTypeface(tfMT);
        menuDownloadButton.setTypeface(tfMT);
        menuAddShortcutButton.setTypeface(tfMT);
        menuRecommendButton.setTypeface(tfMT);
        menuAutoChangeButton.setTypeface(tfMT);
        menuSettingButton.setTypeface(tfMT);
    }

    /**
     * Must run after imageList is filled. For remote images it reads the current item's like
     * state, and updateNavButtons reads the list size.
     */
    private void initViews() {

        // The category header appears only when a category title was passed in. Its count shows in
        // parentheses, for example 42 becomes "(42)".
        if (AppUtils.isNullOrEmpty(categoryTitle)) {
            LinearLayout subTitleLayout = (LinearLayout) findViewById(R.id.ll_sub_title);
            subTitleLayout.setVisibility(View.GONE);
        } else {
            subTitleView = (TextView) findViewById(R.id.tv_sub_title);
            subTitleView.setText(categoryTitle);
            subTitleView.setOnClickListener(new DetailBackButtonListener(this));

            subDescView = (TextView) findViewById(R.id.tv_sub_desc);
            subDescView.setText(String.format("(%s)", String.valueOf(categoryImageCount)));
        }

        likeCountView = (TextView) findViewById(R.id.tv_like_cnt);
        downloadCountView = (TextView) findViewById(R.id.tv_download_cnt);
        hitsCountView = (TextView) findViewById(R.id.tv_hits_cnt);
        buttonAreaLayout = (LinearLayout) findViewById(R.id.ll_btn_area);

        setWallpaperButton = (Button) findViewById(R.id.btn_setwallpaper);
        setWallpaperButton.setOnClickListener(this);

        textAreaLayout = (LinearLayout) findViewById(R.id.ll_textview_area);
        // The listener is registered before the text area's visibility changes, so it sees the
        // first layout pass of these views.
        textAreaLayout.getViewTreeObserver().addOnGlobalLayoutListener(new DetailInitialLayoutListener(this));

        // Local images never look up the like, save, share, source or arrow views, so those fields
        // stay null. Code that touches them has to stay on the remote path.
        if (!isLocalImage) {
            textAreaLayout.setVisibility(View.VISIBLE);

            downloadButton = (Button) findViewById(R.id.btn_download);
            downloadButton.setOnClickListener(this);
            downloadButton.setVisibility(View.VISIBLE);
            likeButton = (Button) findViewById(R.id.btn_like);
            likeButton.setVisibility(View.VISIBLE);
            likeButton.setOnClickListener(this);
            shareButton = (Button) findViewById(R.id.btn_share);
            shareButton.setVisibility(View.VISIBLE);
            shareButton.setOnClickListener(this);

            sourceView = (TextView) findViewById(R.id.tv_source);
            sourceView.setVisibility(View.VISIBLE);
            sourceView.setOnClickListener(this);

            leftButton = (Button) findViewById(R.id.btn_left);
            rightButton = (Button) findViewById(R.id.btn_right);

            // The arrows have to be looked up just above this call, because it shows or hides them
            // and also starts the auto-hide timer.
            updateNavButtons();

            // Only "Y" selects the like button. A null, empty or other value leaves it unselected.
            likeState = ((ImageItem) imageList.get(currentItemPosition)).likeYn;
            if (!AppUtils.isNullOrEmpty(likeState)) {
                if (likeState.equals("Y")) likeButton.setSelected(true);
            }
        }

        // The adapter is built after the list and the current position are set.
        pagerAdapter = new DetailPagerAdapter(this, getSupportFragmentManager(), this);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new DetailPageChangeListener(this));
    }

    /**
     * Shows the left arrow when there is an earlier image, and the right arrow only when the list
     * has more than one item and the position is not the last. For example, with 5 items at
     * position 4 only the left arrow shows; with 1 item neither shows.
     */
    final void updateNavButtons() {

        if (currentItemPosition > 0) {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setOnClickListener(new DetailPrevClickListener(this));
        } else {
            leftButton.setVisibility(View.GONE);
        }

        // With a null list, the right arrow is left as it is and no auto-hide is scheduled.
        if (imageList != null) {
            if (imageList.size() > 1) {
                if (currentItemPosition < imageList.size() - 1) {
                    rightButton.setVisibility(View.VISIBLE);
                    rightButton.setOnClickListener(new DetailNextClickListener(this));
                } else {
                    rightButton.setVisibility(View.GONE);
                }
            } else {
                rightButton.setVisibility(View.GONE);
            }
            scheduleAutoHide();
        }
    }

    /**
     * Any hide already pending is cancelled before a new one is posted, so the overlays hide 2000
     * ms after the most recent call, not the first.
     */
    private void scheduleAutoHide() {
        if (hideHandler == null) {
            hideHandler = new Handler();
        } else {
            hideHandler.removeCallbacks(hideRunnable);
        }
        hideHandler.postDelayed(hideRunnable, 2000);
    }

    /**
     * The checks run in order: the network (which shows a toast), a request already in flight,
     * then the end of the list. Only then is the next page URL built for the current requestType.
     */
    final void requestImageList() {

        if (!AppUtils.isNetworkConnected(this)) {
            Toast.makeText(this, getString(R.string.store_network_error2), Toast.LENGTH_SHORT).show();
            return;
        }
        Logger.log("@@@@@ ImageDetailActivity executeNetTask / currentPageNum : " + currentPageNum);

        if (isRequesting) return;
        if (reachedEnd) return;

        String url = "";
        int typeCode = 0;

        // Each case first picks up AppState's current list again, so the new page is appended to
        // that list. The page number, and for category 0 the board index, are put into the URL.
        switch (requestType) {
            case 0: {
                imageList = AppState.getItems();
                url = String.format("https://api.imagehost.example/TWallPaperServer/category/list/%s/%s", categoryBoardIdx, currentPageNum);
                typeCode = 1002;
                break;
            }
            case 1: {
                imageList = AppState.getItems();
                url = String.format("https://api.imagehost.example/TWallPaperServer/featured/list/%s", currentPageNum);
                typeCode = 1002;
                break;
            }
            case 2: {
                imageList = AppState.getItems();
                url = String.format("https://api.imagehost.example/TWallPaperServer/new/list/%s", currentPageNum);
                typeCode = 1002;
                break;
            }
            case 3: {
                imageList = AppState.getItems();
                url = String.format("https://api.imagehost.example/TWallPaperServer/popular/list/%s", currentPageNum);
                typeCode = 1002;
                break;
            }
            case 4: {
                imageList = AppState.getItems();
                url = String.format("https://api.imagehost.example/TWallPaperServer/like/list/%s", currentPageNum);
                typeCode = 1002;
                break;
            }
            default: {
                break;
            }
        }

        Logger.log("@@@@@ ImageDetailActivity executeNetTask / currentPageNum : " + currentPageNum);
        Logger.log("@@@@@ ImageDetailActivity executeNetTask / url : " + url);

        Map postParams = new HashMap();
        postParams.put("authKey", userManager.getString("MEMBER_CODE", ""));
        ThemeRequest task = new ThemeRequest(this, url, postParams, typeCode, this);
        // deliver code 1002 parses the page, appends its items and clears this flag.
        isRequesting = true;
    }

    /**
     * Only popular lists (type 3) get ads, and only when Top100Fragment has some. The adapter is
     * told to refresh for every requestType.
     */
    private void insertAdItems() {

        switch (requestType) {
            case 3: {

                if (Top100Fragment.ads.size() > 0) {
                    // One ad for each full block of 12 items, and no more than the number of ads
                    // available. For example, 30 items give count 2, and only one ad if ads holds
                    // one.
                    int count = imageList.size() / 12;

                    // an ad goes into every 12th slot (index 11, 23, ...)
                    for (int j = 0; j < count; j++) {
                        if (j >= Top100Fragment.ads.size()) break;
                        ImageItem adItem = (ImageItem) Top100Fragment.ads.get(j);
                        // Works out to 12j + 11. Inserting at index 11 pushes every later item up
                        // by one, so the next ad lands at 23, again with 11 list items in between.
                        int index = (j + 1) * 11 + j;
                        ImageItem item = (ImageItem) imageList.get(index);
                        // The insert is skipped when an ad item already sits at that index. That
                        // keeps ads from doubling up when this runs again after each new page.
                        if (item.ad == null) {
                            imageList.add(index, adItem);
                        }
                    }
                }
                break;
            }
        }

        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * message.what is 0 on success and message.arg1 is the request code. arg2 is the position for
     * the requests that sent one. isRequesting is cleared before anything else, whatever the
     * outcome.
     */
    @Override
    public void deliver(Message message) {

        int resultCode = message.what;
        int callbackCode = message.arg1;
        isRequesting = false;

        Logger.log("##### resultCode : " + resultCode);
        Logger.log("##### callbackCode : " + callbackCode);

        // Any non-zero result shows the same failure toast, whichever request it answers.
        if (resultCode == 0) {
            Logger.log("@@@@@@@ " + (String) message.obj);


            if (callbackCode == 1005) { //shortlink share

                try {
                    // The reply must be a JSON object with an integer "result". Only 1 leads on to
                    // reading shortLinkUrl; any other value does nothing. JSON errors are only
                    // printed.
                    JSONObject jo = new JSONObject((String) message.obj);
                    int result = jo.getInt("result");
                    if (result == 1) {
                        shortLinkUrl = jo.getString("shortLinkUrl");
                        String title_msg = getString(R.string.app_name);
                        String share_msg = getString(R.string.share_msg) + "\n\n" + shortLinkUrl + "\n\n" + "#T-Wallpaper #ImageHost";

                        Intent send = new Intent(android.content.Intent.ACTION_SEND);
                        send.setType("text/plain");
                        send.addCategory(Intent.CATEGORY_DEFAULT);
                        send.putExtra(Intent.EXTRA_SUBJECT, title_msg);
                        send.putExtra(Intent.EXTRA_TEXT, share_msg);
                        startActivity(Intent.createChooser(send, ""));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (callbackCode == 1006) { //download count api
                // This local variable hides the field and holds the position captured when the
                // request was made.
                int tempPosition = message.arg2;

                // A null or empty count is left as it is. Otherwise the string is parsed and one
                // is added: "7" becomes "8", both in the item and on screen.
                if (!AppUtils.isNullOrEmpty(((ImageItem) imageList.get(tempPosition)).wallpaperDownloadCount)) {
                    int cnt = Integer.parseInt(((ImageItem) imageList.get(tempPosition)).wallpaperDownloadCount);
                    cnt = cnt + 1;
                    ((ImageItem) imageList.get(tempPosition)).wallpaperDownloadCount = String.valueOf(cnt);
                    downloadCountView.setText(String.valueOf(cnt));
                }

                // DetailImageLoadRunnable is posted to a new Handler, so it runs on a later pass
                // of this thread's message loop, after this callback returns.
                new Handler().post(new DetailImageLoadRunnable(this));
            } else if (callbackCode == 1010) { //like Callback
                int tempPosition = message.arg2;

                ((ImageItem) imageList.get(tempPosition)).likeYn = "Y";

                // Worked example: "5" becomes "6". The like button and count views are the ones
                // for the page on screen now.
                if (!AppUtils.isNullOrEmpty(((ImageItem) imageList.get(tempPosition)).likeCount)) {
                    int cnt = Integer.parseInt(((ImageItem) imageList.get(tempPosition)).likeCount);
                    cnt = cnt + 1;
                    ((ImageItem) imageList.get(tempPosition)).likeCount = String.valueOf(cnt);

                    likeCountView.setText(String.valueOf(cnt));
                }

                likeState = "Y";
                likeButton.setSelected(true);

            } else if (callbackCode == 1009) { //unlike Callback
                // Mirror of the like branch: likeYn becomes "N" and a non-empty count goes down by
                // one, so "5" becomes "4".
                int tempPosition = message.arg2;

                ((ImageItem) imageList.get(tempPosition)).likeYn = "N";

                if (!AppUtils.isNullOrEmpty(((ImageItem) imageList.get(tempPosition)).likeCount)) {
                    int cnt = Integer.parseInt(((ImageItem) imageList.get(tempPosition)).likeCount);
                    cnt = cnt - 1;
                    ((ImageItem) imageList.get(tempPosition)).likeCount = String.valueOf(cnt);

                    likeCountView.setText(String.valueOf(cnt));
                }
                likeState = "N";
                likeButton.setSelected(false);

            } else if (callbackCode == 1002) { //request image list
                Logger.log((String) message.obj);

                try {
                    JSONObject jo = new JSONObject((String) message.obj);
                    int result = jo.getInt("result");
                    if (result == 1) {
                        JSONArray list = jo.getJSONArray("list");

                        // The page number moves on only when the page had items, so an empty page
                        // is asked for again on the next call.
                        if (list.length() > 0)
                            currentPageNum++;

                        for (int i = 0; i < list.length(); i++) {
                            imageList.add(ImageItem.fromJson(list.getJSONObject(i)));
                        }

                        // Ads are inserted again after each page is appended, so new 12-item
                        // blocks can get an ad.
                        insertAdItems();
                    } else if (result == -99) {
                        reachedEnd = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Toast.makeText(this, getString(R.string.recommend_theme_download_failed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs for every message sent to callbackHandler. It needs localImageFile set to a file of
     * non-zero length; otherwise it shows a toast. It always returns true, so the message counts
     * as handled.
     */
    @Override
    public boolean handleMessage(Message message) {

        if (localImageFile != null && localImageFile.length() > 0) {
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.setPackage("com.cysanix.launcher.theme");
            intent.putExtra("mimeType", "image/jpg");

            Uri sourceUri = AppUtils.getMediaUriForPath(this, localImageFile.getAbsolutePath());
            if (sourceUri == null) {
                sourceUri = Uri.parse("file:///" + localImageFile.getAbsolutePath());
            }
            // The explicit component sends the intent to the crop screen inside this app's own
            // package.
            intent.setComponent(new ComponentName("com.cysanix.launcher.theme", "com.cysanix.launcher.theme.crop.CropWallpaper"));
            intent.setDataAndType(sourceUri, "image/jpg");

            startActivity(Intent.createChooser(intent, getString(R.string.store_imagnet_0002)));
        } else {
            Toast.makeText(this, getString(R.string.crop_dialog_error_msg_picasa_fail), Toast.LENGTH_SHORT).show();
        }

        return true;
    }

    /**
     * Writes the list, including any pages loaded here, back to AppState with the current page
     * number, then stores the position through setCount.
     */
    @Override
    public void onBackPressed() {

        AppState.setItems(imageList, currentPageNum);

        AppState.setCount(currentItemPosition);

        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Views are matched with equals against the fields. The like, save, share and source
        // fields are null for local images, so those branches never match there.
        if (v.equals(menuButton)) {
            trackEvent("Event", "Menu_Left_Btn_Click");

            if (drawerView.isShown()) {
                drawerLayout.closeDrawers();
            } else {
                drawerLayout.openDrawer(drawerView);
            }
        } else if (v.equals(menuHomeButton)) {
            trackEvent("Event", "Menu_Left_Home");

            drawerLayout.closeDrawers();
            openMainWithIndex(1);
        } else if (v.equals(menuLikeButton)) {
            trackEvent("Event", "Menu_Left_Like");

            drawerLayout.closeDrawers();
            openMainWithIndex(4);
        } else if (v.equals(menuDownloadButton)) {
            trackEvent("Event", "Menu_Left_Download");

            drawerLayout.closeDrawers();
            openMainWithIndex(5);
        } else if (v.equals(menuAddShortcutButton)) {
            trackEvent("Event", "Menu_Left_Add_Shortcut");

            // Uses the application context and leaves the drawer as it is, unlike the other drawer
            // actions.
            WallpaperUtils.createShortcut(this.getApplicationContext());
        } else if (v.equals(menuRecommendButton)) {
            trackEvent("Event", "Menu_Left_Recommend");

            // Opening the screen waits for storage permission. If the check fails, the drawer
            // stays open.
            if (PermissionUtils.checkStoragePermission(this)) {
                drawerLayout.closeDrawers();
                startActivity(new Intent(this, AutoWallpaperRecommendActivity.class));
            }
        } else if (v.equals(menuAutoChangeButton)) {
            trackEvent("Event", "Menu_Left_Auto_Change");

            drawerLayout.closeDrawers();
            startActivity(new Intent(this, AutoWallpaperSettingActivity.class));
        } else if (v.equals(menuSettingButton)) {
            trackEvent("Event", "Menu_Left_Setting");

            drawerLayout.closeDrawers();
            startActivity(new Intent(this, SettingActivity.class));
        } else if (v.equals(setWallpaperButton)) {

            // Setting a wallpaper also needs storage permission. Without it the click does nothing
            // here.
            if (PermissionUtils.checkStoragePermission(this)) {
                trackEvent("Event", "Set_Wallpaper");

                Logger.log("@@@@@ isLocalImage : " + isLocalImage);

                if (isLocalImage) {
                    originalImagePath = originalImagePath.replace("file:", "");
                    Logger.log("@@@@@ local imgage / mOriginalImagePath : " + originalImagePath);

                    localImageFile = new File(originalImagePath);
                    try {
                        WallpaperUtils.setWallpaperFromStream(this, new FileInputStream(localImageFile));
                        Message msg = new Message();
                        // This empty message makes handleMessage open the crop chooser for
                        // localImageFile, which was set two lines above.
                        callbackHandler.sendMessage(msg);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(this, getString(R.string.crop_dialog_error_msg_picasa_fail), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // For remote images the full-size URL comes from the current item's imagePath.
                    // The log line below prints originalImagePath, not this url.
                    String url = toRemoteUrl(((ImageItem) imageList.get(currentItemPosition)).imagePath);
                    Logger.log("@@@@@ remote image / mOriginalImagePath : " + originalImagePath);

                    DetailSaveWallpaperRunnable saveRunnable = new DetailSaveWallpaperRunnable(this, url);

                    // The wallpaper is set on a new thread, so the click handler returns straight
                    // away.
                    Thread thread = new Thread(saveRunnable);
                    thread.start();
                }
            }
        } else if (v.equals(downloadButton)) {
            if (PermissionUtils.checkStoragePermission(this)) {
                trackEvent("Event", "Save_Image");

                final ImageItem tempItem = (ImageItem) imageList.get(currentItemPosition);

                String url = toRemoteUrl(tempItem.imagePath);
                if (!AppUtils.isNullOrEmpty(url)) {
                    // A cached copy means the image was saved before. The toast is shown and no
                    // count request is sent.
                    if (AppUtils.isFileCached(url)) {
                        Toast.makeText(this, getString(R.string.already_exists_image), Toast.LENGTH_SHORT).show();
                    } else {
                        requestDownloadCount(tempItem.imageIdx);
                    }
                }
            }
        } else if (v.equals(likeButton)) {
            // Checks that the position is inside the list before the item is read twice below.
            if (imageList.size() - 1 >= currentItemPosition) {
                trackEvent("Event", "Like_Btn");

                toggleLike(((ImageItem) imageList.get(currentItemPosition)).imageIdx, ((ImageItem) imageList.get(currentItemPosition)).likeYn);
            }
        } else if (v.equals(shareButton)) {
            trackEvent("Event", "Share_Btn");
            requestShareLink(((ImageItem) imageList.get(currentItemPosition)).imageIdx);
        } else if (v.equals(sourceView)) {
            // Only a non-empty sourceUrl is opened. Any exception from startActivity, such as no
            // app to handle the link, is caught and printed.
            if (!AppUtils.isNullOrEmpty(sourceUrl)) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sourceUrl));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("@@@@@ savedInstanceState : " + savedInstanceState);

        // A restored instance is not rebuilt. onBackPressed runs at once and closes this screen.
        if (savedInstanceState != null) {
            onBackPressed();
        } else {
            setContentView(R.layout.activity_image_detail);

            trackEvent("Page", "View_Image");

            Logger.log("@@@@@ ImageDetailActivity / onCreate");
            // A new list for this launch. loadImageList or loadRemindImage then replaces or fills
            // it.
            imageList = new ArrayList();

            Intent intent = getIntent();

            categoryBoardIdx = intent.getIntExtra("CATEGORY_BOARD_IDX", 0);
            categoryTitle = intent.getStringExtra("CATEGORY_TITLE");
            categoryImageCount = intent.getIntExtra("CATEGORY_IMAGE_COUNT", 0);

            // All extras have defaults except the two strings. CATEGORY_TITLE may be null, but
            // IMAGE_DETAIL_IMAGE_PATH must be present, because contains is called on it below.
            currentItemPosition = intent.getIntExtra("IMAGE_DETAIL_ITEM_POSITION", 0);
            requestType = intent.getIntExtra("START_ACTIVITY_REQUESTS_CODE", 0);
            imagePath = intent.getStringExtra("IMAGE_DETAIL_IMAGE_PATH");
            isLocalImage = intent.getBooleanExtra("IMAGE_DETAIL_IS_LOCAL", false);
            isRemind = intent.getBooleanExtra("IMAGE_DETAIL_IS_REMIND", false);

            // Local images load no list at all. Of the views built below, only the set-wallpaper
            // button and the pager are set up for them.
            if (!isLocalImage) {
                if(isRemind) {
                    loadRemindImage();
                } else {
                    loadImageList();
                }
            }

            // Paths on the image host are turned into full-size URLs with toRemoteUrl. Other
            // paths, such as local files, are kept as they are.
            if (imagePath.contains("https://pics.imagehost.example")) {
                originalImagePath = toRemoteUrl(imagePath);
            } else {
                originalImagePath = imagePath;
            }

            // The order matters: initViews reads imageList and currentItemPosition, so both must
            // be set before it runs.
            initTitleBar();

            initDrawerMenu();

            initViews();

            // the navigation buttons only exist for remote images
            if (!isLocalImage) {
                updateNavButtons();
            }
        }
    }

    @Override
    protected void onStop() {
        Logger.log("@@@@@ ImageDetailTestActivity / onStop()");
        super.onStop();
    }

    @Override
    protected void onPause() {
        Logger.log("@@@@@ ImageDetailTestActivity / onPause()");
        super.onPause();
    }

    @Override
    protected void onResume() {
        Logger.log("@@@@@ ImageDetailTestActivity / onResume()");
        super.onResume();
    }

    /**
     * Each temp file that still exists is deleted and removed from the gallery, before the
     * activity's own teardown.
     */
    @Override
    protected void onDestroy() {
        Logger.log("@@@@@ ImageDetailTestActivity / onDestroy()");

        File temp;
        for (int i = 0; i < tempFiles.size(); i++) {
            temp = (File) tempFiles.get(i);
            Logger.log("@@@@@ tempFile : " + temp.getAbsolutePath());
            // Files already gone are skipped, so missing entries cause no gallery removal.
            if (temp.exists()) {
                temp.delete();
                AppUtils.removeFileFromGallery(this, temp.getAbsolutePath());
            }
        }

        super.onDestroy();
    }
}
