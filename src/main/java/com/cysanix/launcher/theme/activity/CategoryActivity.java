/*
 * Shows one category's images in a paged grid, with a side drawer that leads to other screens.
 * onCreate reads the category from the intent extras and sends the first page request before
 * building any views. executeNetTask sends list requests, and the loading flag keeps only one in
 * flight at a time. deliver is the ResultCallback for list, like and unlike replies, and it picks
 * a handler by message.arg1. It appends items, advances currentPage and refreshes the adapter.
 * toggleLike and deliver share pendingLikes so that each image has at most one like request
 * pending. onResume (when reloadOnResume is set) and onActivityResult (for request code 0) replace
 * images and currentPage with the values held in AppState.
 */
package com.cysanix.launcher.theme.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.model.ImageItem;
import com.cysanix.launcher.theme.network.ResultCallback;
import com.cysanix.launcher.theme.network.ThemeRequest;
import com.cysanix.launcher.theme.util.AppState;
import com.cysanix.launcher.theme.util.AppUtils;
import com.cysanix.launcher.theme.util.AutoBgPrefs;
import com.cysanix.launcher.theme.util.Logger;
import com.cysanix.launcher.theme.util.PermissionUtils;
import com.cysanix.launcher.theme.util.WallpaperUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryActivity extends BaseActivity implements View.OnClickListener, ResultCallback {

    private TextView titleText;
    private ImageButton menuButton;

    private DrawerLayout drawerLayout;
    private View drawerView;
    private Button homeButton;
    private Button likeButton;
    private Button downloadButton;
    private Button addShuffleButton;
    private Button recommendButton;
    private Button autoChangeButton;
    private Button settingButton;

    private TextView subTitleView;
    private TextView subDescView;

    private SwipeRefreshLayout swipeRefreshLayout;
    private GridView gridView;

    /**
     * Stays null until initContent runs, which is why onResume and onActivityResult check it
     * before use.
     */
    CategoryAdapter gridAdapter;
    /**
     * deliver appends list items to this list, and like and unlike replies search it by imageIdx;
     * onResume and onActivityResult may swap in the list held by AppState.
     */
    ArrayList<ImageItem> images;

    /**
     * Read from the intent extras in onCreate, where a missing int extra becomes 0; the board
     * index and currentPage together form each list request's path.
     */
    int categoryBoardIdx;
    String categoryTitle;
    int categoryImageCount;

    /**
     * When true, the next list reply replaces the grid contents instead of appending to them.
     * deliver resets it after every reply but a like or unlike one, whatever the outcome.
     */
    boolean clearOnLoad = false;
    /**
     * Lets executeNetTask keep only one list request in flight. deliver clears it after any reply
     * but a like or unlike one, including failures.
     */
    boolean loading = false;

    /**
     * When set, the next onResume restores images, page and scroll position from AppState and then
     * clears the flag, so the restore runs once.
     */
    boolean reloadOnResume = false;

    // paging
    int currentPage = 1;

    @Override
    public void onClick(View view) {
        // The action is chosen by which view was clicked; every drawer item except add shuffle
        // closes the drawer first.
        if (view.equals(menuButton)) {
            trackEvent("Event", "Menu_Left_Btn_Click");

            // Toggles the drawer based on whether its view is currently shown.
            if (drawerView.isShown()) {
                drawerLayout.closeDrawers();
            } else {
                drawerLayout.openDrawer(drawerView);
            }
        } else if (view.equals(homeButton)) {
            drawerLayout.closeDrawers();
            // openMainWithIndex also finishes this screen, so it does not stay in the back stack.
            openMainWithIndex(1);
        } else if (view.equals(likeButton)) {
            drawerLayout.closeDrawers();
            openMainWithIndex(4);
        } else if (view.equals(downloadButton)) {
            drawerLayout.closeDrawers();
            openMainWithIndex(5);
        } else if (view.equals(addShuffleButton)) {
            // Shortcut creation leaves the drawer open.
            WallpaperUtils.createShortcut(getApplicationContext());
        } else if (view.equals(recommendButton)) {
            // The recommend screen opens only when the storage permission check passes; otherwise
            // the drawer stays open and nothing starts.
            if (PermissionUtils.checkStoragePermission(this)) {
                drawerLayout.closeDrawers();
                startActivity(new Intent(this, AutoWallpaperRecommendActivity.class));
            }
        } else if (view.equals(autoChangeButton)) {
            drawerLayout.closeDrawers();
            startActivity(new Intent(this, AutoWallpaperSettingActivity.class));
        } else if (view.equals(settingButton)) {
            drawerLayout.closeDrawers();
            startActivity(new Intent(this, SettingActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_category);

        Intent intent = getIntent();
        categoryBoardIdx = intent.getIntExtra("CATEGORY_BOARD_IDX", 0);
        categoryTitle = intent.getStringExtra("CATEGORY_TITLE");
        categoryImageCount = intent.getIntExtra("CATEGORY_IMAGE_COUNT", 0);

        images = new ArrayList();

        // The first list request goes out before initContent builds the views, which is why
        // executeNetTask and deliver check swipeRefreshLayout for null.
        executeNetTask();

        initTitleBar();
        initDrawer();
        initContent();
    }

    @Override
    protected void onPause() {
        Logger.log("@@@@@ CategoryActivity / onPause()");
        super.onPause();
    }

    @Override
    protected void onResume() {
        Logger.log("@@@@@ CategoryActivity / onResume()");

        // Uses the same AppState restore as onActivityResult: AppState.getPosition becomes the
        // page and AppState.getCount the grid position to scroll to.
        if (reloadOnResume) {
            images = AppState.getItems();
            currentPage = AppState.getPosition();
            int index = AppState.getCount();

            if (gridAdapter != null) {
                gridAdapter.notifyDataSetChanged();
                gridView.smoothScrollToPosition(index);
            }

            reloadOnResume = false;
        }

        super.onResume();
    }

    /**
     * imageIdx keys with a like or unlike request in flight, so repeated taps on one image send no
     * second request. A key is removed by its reply, failed or not.
     */
    private ArrayList pendingLikes = new ArrayList();

    /**
     * key is the image's imageIdx and index is its position in images; deliver reads the key back
     * from message.arg2 and finds the image by it, as the list may change meanwhile. A likeYn of
     * "Y" means already liked, so it sends unlike (1009); any other value sends like (1010).
     */
    void toggleLike(int key, String likeYn, int index) {
        // Taps on an image whose key is still pending are ignored until deliver removes that key.
        if (!pendingLikes.contains(key)) {
            String url;
            int callBackCode;

            if (likeYn.equals("Y")) {   // 좋아요 취소
                int imageIdx = key;
                url = String.format("https://api.wallpaper-store.example/TWallPaperServer/image/unlike/%s", imageIdx);
                callBackCode = 1009;
            } else {                    // 좋아요
                int imageIdx = key;
                url = String.format("https://api.wallpaper-store.example/TWallPaperServer/image/like/%s", imageIdx);
                callBackCode = 1010;
            }

            Logger.log("@@@@@ url : " + url);
            Logger.log("@@@@@ callbackCode : " + callBackCode);
            Logger.log("@@@@@ index : " + index);
            Logger.log("@@@@@ likeYn : " + likeYn);

            // The member code is sent as the authKey header, and it is an empty string when
            // nothing is stored.
            Map headerMap = new HashMap<>();
            headerMap.put("authKey", AutoBgPrefs.getInstance(this).getString("MEMBER_CODE", ""));

            // key is passed to the request and comes back to deliver as message.arg2.
            new ThemeRequest(this, url, headerMap, callBackCode, key, this);

            pendingLikes.add(key);
        }
    }

    private void initTitleBar() {
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(getString(R.string.titlebar_main));
        titleText.setOnClickListener(new CategoryLogoClickListener(this));

        menuButton = (ImageButton) findViewById(R.id.btn_menu);
        menuButton.setVisibility(View.VISIBLE);
        menuButton.setOnClickListener(this);
    }

    private void initDrawer() {
        // 드로어
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.setDrawerListener(new CategoryDrawerListener(this));
        drawerView = (View) findViewById(R.id.drawer);

        homeButton = (Button) findViewById(R.id.btn_menu_home);
        homeButton.setOnClickListener(this);

        likeButton = (Button) findViewById(R.id.btn_menu_like);
        likeButton.setOnClickListener(this);

        downloadButton = (Button) findViewById(R.id.btn_menu_download);
        downloadButton.setOnClickListener(this);

        addShuffleButton = (Button) findViewById(R.id.btn_menu_add_shuffle);
        addShuffleButton.setOnClickListener(this);

        recommendButton = (Button) findViewById(R.id.btn_menu_recomm);
        recommendButton.setOnClickListener(this);

        autoChangeButton = (Button) findViewById(R.id.btn_menu_auto_change);
        autoChangeButton.setOnClickListener(this);

        settingButton = (Button) findViewById(R.id.btn_menu_setting);
        settingButton.setOnClickListener(this);

        // The font is loaded from assets once and shared by all seven drawer buttons.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/SKPGo_M.ttf");
        homeButton.setTypeface(typeface);
        likeButton.setTypeface(typeface);
        downloadButton.setTypeface(typeface);
        addShuffleButton.setTypeface(typeface);
        recommendButton.setTypeface(typeface);
        autoChangeButton.setTypeface(typeface);
        settingButton.setTypeface(typeface);
    }

    private void initContent() {
        subTitleView = (TextView) findViewById(R.id.tv_sub_title);
        subTitleView.setText(categoryTitle);
        subTitleView.setOnClickListener(new CategoryBackClickListener(this));

        subDescView = (TextView) findViewById(R.id.tv_sub_desc);
        // The image count is shown in parentheses, so 42 becomes "(42)".
        subDescView.setText(String.format("(%s)", String.valueOf(categoryImageCount)));

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.color_point);
        swipeRefreshLayout.setOnRefreshListener(new CategoryRefreshListener(this));

        gridView = (GridView) findViewById(R.id.gridview);
        gridView.setVerticalSpacing(getResources().getInteger(R.integer.main_grid_item_space));
        gridView.setHorizontalSpacing(getResources().getInteger(R.integer.main_grid_item_space));
        gridView.setOnScrollListener(new CategoryScrollListener(this));

        gridAdapter = new CategoryAdapter(this, R.layout.item_featured);
        gridView.setAdapter(gridAdapter);
    }

    final void executeNetTask() {

        // When offline, this shows a toast, stops the spinner and returns without setting loading,
        // so a later call can try again.
        if (!AppUtils.isNetworkConnected(this)) {
            Toast.makeText(this, getString(R.string.store_network_error2), Toast.LENGTH_SHORT).show();

            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            return;
        }

        Logger.log("@@@@@ CategoryActivity executeNetTask / mCategoryBoardIdx : " + categoryBoardIdx);
        Logger.log("@@@@@ CategoryActivity executeNetTask / currentPageNum : " + currentPage);

        // While a list request is pending, calls are ignored; otherwise it requests the current
        // board and page with callback code 1002.
        if (!loading) {
            Map header = new HashMap();
            // Reads MEMBER_CODE through userManager, whereas toggleLike reads the same key through
            // AutoBgPrefs.
            header.put("authKey", userManager.getString("MEMBER_CODE", ""));

            new ThemeRequest(this, String.format("https://api.wallpaper-store.example/TWallPaperServer/category/list/%s/%s", categoryBoardIdx, currentPage), header, 1002, this);
            loading = true;
        }
    }

    @Override
    public void deliver(Message message) {
        // A what of 0 counts as success, and arg1 selects the handler.
        int resultCode = message.what;
        int callBackCode = message.arg1;

        // The spinner is stopped on every reply, including like and unlike ones.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        if (resultCode == 0) {
            if (callBackCode == 1002) {
                Logger.log((String) message.obj);

                JSONObject jsonObject = null;

                try {
                    jsonObject = new JSONObject((String) message.obj);
                    int result = jsonObject.getInt("result");

                    // A result of 1 loads items and -99 shows the last-item message; any other
                    // result changes nothing, though the flags below still reset.
                    if (result == 1) {
                        JSONArray jsonArray = jsonObject.getJSONArray("list");

                        if (jsonArray.length() > 0) {
                            currentPage++;
                        }

                        // Clearing happens only after "list" has been read, so a reply that fails
                        // to parse before this point keeps the old images.
                        if (clearOnLoad) {
                            images.clear();
                        }

                        // If an item fails to parse partway through, the items before it stay
                        // added and the adapter is not notified.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            images.add(ImageItem.fromJson(jsonArray.getJSONObject(i)));
                        }

                        gridAdapter.notifyDataSetChanged();
                    } else if (result == -99) {
                        Toast.makeText(this, getString(R.string.msg_last_item), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (callBackCode == 1010) {
                try {
                    // arg2 is the key given to toggleLike, freed first. An image no longer in
                    // images ends in the catch below.
                    pendingLikes.remove(Integer.valueOf(message.arg2));
                    // The image is found by imageIdx rather than by stored position, because the
                    // list may have been reloaded or reordered since the tap.
                    int selectedIndex = 0;
                    while (images.get(selectedIndex).imageIdx != message.arg2) {
                        selectedIndex++;
                    }
                    ImageItem item = (ImageItem) images.get(selectedIndex);
                    item.likeYn = "Y";
                    // likeCount is kept as a string, so "5" becomes "6". A non-numeric value
                    // throws and is caught below, with likeYn already set to "Y".
                    item.likeCount = String.valueOf(Integer.parseInt(item.likeCount) + 1);

                    images.set(selectedIndex, item);
                    gridAdapter.notifyDataSetChanged();
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (callBackCode == 1009) {
                try {
                    pendingLikes.remove(Integer.valueOf(message.arg2));
                    int selectedIndex = 0;
                    while (images.get(selectedIndex).imageIdx != message.arg2) {
                        selectedIndex++;
                    }
                    Logger.log("@@@@@ IMAGE_UNLIKE / selectedIndex : " + selectedIndex);

                    ImageItem item = (ImageItem) images.get(selectedIndex);
                    item.likeYn = "N";
                    // Mirrors the like branch, so "6" becomes "5".
                    item.likeCount = String.valueOf(Integer.parseInt(item.likeCount) - 1);
                    images.set(selectedIndex, item);
                    gridAdapter.notifyDataSetChanged();
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Every failed reply shows the same toast, whichever request it answers.
            Toast.makeText(this, getString(R.string.recommend_theme_download_failed), Toast.LENGTH_SHORT).show();
            // A failed like or unlike frees its key (arg2) so the image can be tapped again.
            pendingLikes.remove(Integer.valueOf(message.arg2));
        }

        // Both flags reset after every reply but a like or unlike one, so the next scroll or
        // refresh can start a new load once the list request has its reply.
        if (callBackCode != 1010 && callBackCode != 1009) {
            loading = false;
            clearOnLoad = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 triggers the same AppState restore of list, page and scroll position that
        // onResume performs.
        if (requestCode == 0) {

            images = AppState.getItems();
            currentPage = AppState.getPosition();
            int index = AppState.getCount();

            if (gridAdapter != null) {
                gridAdapter.notifyDataSetChanged();
                gridView.smoothScrollToPosition(index);
            }
        }
    }

    /**
     * Opens the main screen with index as MAIN_DEFAULT_INDEX, then finishes this screen.
     */
    final void openMainWithIndex(int index) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("MAIN_DEFAULT_INDEX", index);

        startActivity(intent);
        finish();
    }
}
