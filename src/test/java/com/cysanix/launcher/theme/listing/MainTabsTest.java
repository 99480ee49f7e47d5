/*
 * Runs the main screen's tabs against the server that AppTestSupport starts. Each test registers a
 * fresh member by posting to register and stores its authKey as MEMBER_CODE, so likes and listings
 * belong to that member alone. It then opens MainActivity on tab 0, clicks one of the six tab
 * buttons and finds the shown fragment by type. Requests go through NetworkManager's Volley queue,
 * which some tests stop and restart to hold back replies, and results are awaited by polling
 * fragment fields. Top100Fragment.items, Top100Fragment.ads and NewFragment.pageIndex are static,
 * so they outlive a single screen.
 */
package com.cysanix.launcher.theme.listing;

import static com.cysanix.launcher.theme.AppTestSupport.post;
import static com.cysanix.launcher.theme.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.RequestQueue;
import com.cysanix.launcher.theme.AppTestSupport;
import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.cache.CacheConfig;
import com.cysanix.launcher.theme.activity.CategoryActivity;
import com.cysanix.launcher.theme.activity.ImageDetailActivity;
import com.cysanix.launcher.theme.activity.ImageDetailActivityTest;
import com.cysanix.launcher.theme.activity.MainActivity;
import com.cysanix.launcher.theme.model.ImageItem;
import com.cysanix.launcher.theme.model.ThemeInfo;
import com.cysanix.launcher.theme.network.NetworkManager;
import com.cysanix.launcher.theme.network.ResultCallback;
import com.cysanix.launcher.theme.network.ThemeRequest;
import com.cysanix.launcher.theme.util.AutoBgPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The main screen's tabs against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    /**
     * The key returned by this test's own registration, and the key that direct server posts act
     * for.
     */
    private String authKey;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        // Registering in every test gives a member with no likes, so the Likes tab sees only what
        // the test itself liked.
        authKey = post("register", "").getString("authKey");
        AutoBgPrefs.getInstance(RuntimeEnvironment.getApplication()).putString("MEMBER_CODE", authKey);
    }

    /** Opens the main screen on its first tab, then taps the tab button. */
    private static MainActivity open(int tab) {
        // MAIN_DEFAULT_INDEX 0 pins the starting tab, so the click below is what selects the tab
        // under test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("MAIN_DEFAULT_INDEX", 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        main.findViewById(TABS[tab]).performClick();
        return main;
    }

    /**
     * Indexed by open's tab argument; as the tests pair them, 0 is categories, 1 featured, 2 new,
     * 3 Top 100, 4 likes and 5 downloads.
     */
    private static final int[] TABS = { R.id.btn_tab1, R.id.btn_tab2, R.id.btn_tab3, R.id.btn_tab4, R.id.btn_tab5, R.id.btn_tab6 };

    /**
     * Returns the first attached fragment of the given type, and fails the test with the type's
     * name when none is shown, for example when a tab click did not switch tabs.
     */
    private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** The categories come from the server, and a tap opens that category's screen. */
    @Test
    public void categoryTabListsAndOpensABoard() throws Exception {
        final MainActivity main = open(0);
        final CategoryFragment categories = fragment(main, CategoryFragment.class);
        // The server's three categories and at least one drawn child are both needed before the
        // first child can be clicked.
        waitUntil(() -> categories.categories.size() == 3 && ((ViewGroup) categories.getView()).getChildCount() > 0);
        assertEquals("Nature", ((ThemeInfo) categories.categories.get(0)).author);

        ((ViewGroup) categories.getView()).getChildAt(0).performClick();
        // The first category must pass board index 1 and an image count of 25. Both extras default
        // to 0, so a missing extra fails.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("CATEGORY_BOARD_IDX", 0));
        assertEquals(25, next.getIntExtra("CATEGORY_IMAGE_COUNT", 0));
    }

    /** The featured rows show the server's first page, and a tap opens its detail screen. */
    @Test
    public void featuredTabOpensTheDetailScreen() throws Exception {
        final MainActivity main = open(1);
        final FeaturedFragment featured = fragment(main, FeaturedFragment.class);
        final ViewGroup list = (ViewGroup) featured.getView().findViewById(R.id.listview);
        // Twenty items is one server page. Rows hold several tiles, and tapping child 1 of row 0
        // opens the second item, which matches request code 1 and items.get(1) below.
        waitUntil(() -> featured.items.size() == 20 && list.getChildCount() > 0);

        ((ViewGroup) list.getChildAt(0)).getChildAt(1).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("START_ACTIVITY_REQUESTS_CODE", 0));
        assertEquals(((ImageItem) featured.items.get(1)).imagePath, next.getStringExtra("IMAGE_DETAIL_IMAGE_PATH"));
    }

    /** New lists and refreshes; like then unlike change the server's count and the item. */
    @Test
    public void newTabRefreshesAndLikes() throws Exception {
        final NewFragment fresh = fragment(open(2), NewFragment.class);
        waitUntil(() -> fresh.items.size() == 20);
        // Calling the listener directly runs a refresh; when it ends the list holds one page of 20
        // again, not 40.
        new NewRefreshListener(fresh).onRefresh();
        waitUntil(() -> !fresh.refreshing);
        assertEquals(20, fresh.items.size());

        final ImageItem item = (ImageItem) fresh.items.get(0);
        // The like count is read from the server itself, so the check covers the stored count and
        // not just the item.
        final int before = Integer.parseInt(post("image/detail/" + item.imageIdx, "").getString("likeCount"));
        // The second argument is the state before the tap: passing the item's own likeYn likes it,
        // and passing "Y" below unlikes it, which must bring the count back to before.
        fresh.toggleLike(item.imageIdx, item.likeYn, 0);
        waitUntil(() -> "Y".equals(((ImageItem) fresh.items.get(0)).likeYn));
        assertEquals(before + 1, Integer.parseInt(post("image/detail/" + item.imageIdx, "").getString("likeCount")));
        fresh.toggleLike(item.imageIdx, "Y", 0);
        waitUntil(() -> "N".equals(((ImageItem) fresh.items.get(0)).likeYn));
        assertEquals(before, Integer.parseInt(post("image/detail/" + item.imageIdx, "").getString("likeCount")));
    }

    /** The Likes tab lists what this member liked. */
    @Test
    public void likeTabListsTheMembersLikes() throws Exception {
        // The like is made directly on the server before the tab opens, so the Likes tab has to
        // fetch it.
        post("image/like/7", "authKey=" + authKey);
        final LikeFragment likes = fragment(open(4), LikeFragment.class);
        waitUntil(() -> likes.items.size() == 1);
        assertEquals(7, ((ImageItem) likes.items.get(0)).imageIdx);
    }

    /** Top 100 shows the ranked images with an ad tile, whose impression reaches the server once. */
    @Test
    public void top100ShowsAnAdAndCountsItsImpressionOnce() throws Exception {
        final Top100Fragment top = fragment(open(3), Top100Fragment.class);
        // The 21 entries are 20 images plus one ad tile. The ad sits at position 11 with an empty
        // imagePath and is the very object held in Top100Fragment.ads.
        waitUntil(() -> Top100Fragment.items.size() == 21);
        ImageItem ad = (ImageItem) Top100Fragment.items.get(11);
        assertEquals("", ad.imagePath);
        assertSame(Top100Fragment.ads.get(0), ad);

        // The count is read before the ad is drawn, so the check measures only the change this
        // test causes.
        final int before = stub.WallpaperServer.impressions(1);
        ViewGroup grid = (ViewGroup) top.getView().findViewById(R.id.gridview);
        top.adapter.getView(11, null, grid);
        waitUntil(() -> stub.WallpaperServer.impressions(1) == before + 1);
        // Drawing the ad cell a second time must not report again; the 300 ms sleep gives a
        // duplicate report time to reach the server before the count is checked.
        top.adapter.getView(11, null, grid);
        Thread.sleep(300);
        assertEquals(before + 1, stub.WallpaperServer.impressions(1));
    }

    /** A main screen opened again from the launcher in the same process lists Featured from page 1. */
    @Test
    public void reopenedMainScreenListsFeaturedFromPageOne() throws Exception {
        // Opens the main screen twice in one process, and both times the first featured item must
        // be image 75, the head of page 1.
        RequestQueue queue = NetworkManager.getInstance().getRequestQueue();
        for (int i = 0; i < 2; i++) {
            // The replies wait until the screen is laid out, as on a phone.
            queue.stop();
            final FeaturedFragment featured = fragment(Robolectric.buildActivity(MainActivity.class).setup().get(), FeaturedFragment.class);
            // The queue restarts only after setup, so the held replies reach a fragment that is
            // already laid out.
            queue.start();
            waitUntil(() -> featured.items.size() > 0);
            assertEquals(75, ((ImageItem) featured.items.get(0)).imageIdx);
        }
    }

    /** Paging the detail screen of a Top 100 image and coming back leaves every tile drawable. */
    @Test
    public void top100DetailPagingKeepsTheGridDrawable() throws Exception {
        MainActivity main = open(3);
        final Top100Fragment top = fragment(main, Top100Fragment.class);
        waitUntil(() -> Top100Fragment.items.size() == 21);
        ViewGroup grid = (ViewGroup) top.getView().findViewById(R.id.gridview);
        // Tapping the image at position 20, the last of the first load, opens its detail screen.
        top.adapter.getView(20, null, grid).findViewById(R.id.iv_item).performClick();
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        ActivityController<ImageDetailActivity> detail = Robolectric.buildActivity(ImageDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // The detail screen loads more items into the static Top 100 list that the grid also
        // reads, so more than 24 entries shows the list grew behind the grid.
        waitUntil(() -> Top100Fragment.items.size() > 24);
        ImageDetailActivityTest.stacked();
        detail.get().onBackPressed();
        detail.close();
        // Drawing every position after coming back throws, and so fails the test, if any tile
        // cannot be drawn from the grown list.
        for (int i = 0; i < Top100Fragment.items.size(); i++) {
            top.adapter.getView(i, null, grid);
        }
    }

    /** An image tile drawn in a cell that held the ad shows its like button again. */
    @Test
    public void top100ImageInARecycledAdCellShowsItsLikeButton() throws Exception {
        final Top100Fragment top = fragment(open(3), Top100Fragment.class);
        waitUntil(() -> Top100Fragment.items.size() == 21);
        ViewGroup grid = (ViewGroup) top.getView().findViewById(R.id.gridview);
        // Passing the ad cell as convertView for position 12 reuses it for an image, as a
        // scrolling grid would, and the image's like button must then be visible.
        View cell = top.adapter.getView(11, null, grid);
        assertEquals(View.VISIBLE, top.adapter.getView(12, cell, grid).findViewById(R.id.btn_like).getVisibility());
    }

    /** The Downloads tab lists the images saved on the device. */
    @Test
    public void downloadTabListsSavedFiles() throws Exception {
        // Mounted storage and granted read and write permissions let the tab scan
        // CacheConfig.rootDir; an empty file is enough for saved.jpg to be listed by name.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        new File(CacheConfig.rootDir).mkdirs();
        new FileOutputStream(CacheConfig.rootDir + "saved.jpg").close();
        final DownloadFragment downloads = fragment(open(5), DownloadFragment.class);
        waitUntil(() -> downloads.fileNames.contains("saved.jpg"));
    }

    /** Shown again, the Downloads tab leaves the list its scan goes over whole; left mid-scan, the scan ends well. */
    @Test
    public void downloadTabScanSurvivesResumeAndLeaving() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        new File(CacheConfig.rootDir).mkdirs();
        new FileOutputStream(CacheConfig.rootDir + "saved.jpg").close();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(TABS[5]).performClick();
        final DownloadFragment downloads = fragment(main.get(), DownloadFragment.class);
        waitUntil(() -> downloads.fileNames.contains("saved.jpg"));
        // The list held before pause and resume must still contain saved.jpg afterwards, so
        // resuming may not empty the list a scan reads.
        List scanned = downloads.fileNames;
        main.pause().resume();
        assertTrue(scanned.contains("saved.jpg"));

        // A scan created while the screen is alive and run after the activity is destroyed must
        // end without throwing.
        FileScanTask scan = new FileScanTask(downloads);
        main.pause().stop().destroy();
        scan.run();
    }

    /** Stops the queue while tap sends a like or unlike, drops it, answers a failure in its place, then taps again. */
    private static void failLikeThenTapAgain(Fragment tab, Runnable tap) throws Exception {
        // Stopping the queue holds the tap's request unsent, and cancelAll with an always-true
        // filter drops it. A request to a missing path, with the tab as callback, then delivers
        // the failure in its place.
        RequestQueue queue = NetworkManager.getInstance().getRequestQueue();
        ShadowToast.reset();
        queue.stop();
        tap.run();
        queue.cancelAll(request -> true);
        queue.start();
        new ThemeRequest(tab.getActivity(), "https://api.theme-store.example/TWallPaperServer/missing", new HashMap(), 1010, 0, (ResultCallback) tab);
        // The failure toast shows the tab handled the error, and the second tap must then go out
        // even though the first never completed.
        waitUntil(() -> tab.getString(R.string.recommend_theme_download_failed).equals(ShadowToast.getTextOfLatestToast()));
        tap.run();
    }

    /** After a like or unlike fails, the next tap on that image is sent. */
    @Test
    public void likeTapAfterAFailureIsSent() throws Exception {
        post("image/like/7", "authKey=" + authKey);
        final LikeFragment likes = fragment(open(4), LikeFragment.class);
        waitUntil(() -> likes.items.size() == 1);
        // Unliking image 7 from the Likes tab must turn its likeYn to "N" once the retry succeeds.
        failLikeThenTapAgain(likes, () -> likes.toggleLike(7, "Y", 0));
        waitUntil(() -> "N".equals(((ImageItem) likes.items.get(0)).likeYn));

        final NewFragment fresh = fragment(open(2), NewFragment.class);
        waitUntil(() -> fresh.items.size() == 20);
        final ImageItem item = (ImageItem) fresh.items.get(0);
        // On the New tab, a like after the failure must set likeYn to "Y" on this same item
        // object.
        failLikeThenTapAgain(fresh, () -> fresh.toggleLike(item.imageIdx, "N", 0));
        waitUntil(() -> "Y".equals(item.likeYn));
    }

    /** A page past the end shows the last-item toast; a failed request shows the failure toast. */
    @Test
    public void lastPageAndFailedRequestShowToasts() throws Exception {
        final NewFragment fresh = fragment(open(2), NewFragment.class);
        waitUntil(() -> fresh.items.size() == 20);
        // The static page index is set to 5, a page past the server's last, so loading must show
        // the last-item toast.
        NewFragment.pageIndex = 5;
        fresh.loadItems();
        waitUntil(() -> fresh.getString(R.string.msg_last_item).equals(ShadowToast.getTextOfLatestToast()));

        new ThemeRequest(fresh.getActivity(), "https://api.theme-store.example/TWallPaperServer/missing", new HashMap(), 1004, fresh);
        waitUntil(() -> fresh.getString(R.string.recommend_theme_download_failed).equals(ShadowToast.getTextOfLatestToast()));
        // The failed request must leave the 20 loaded items untouched.
        assertTrue(fresh.items.size() == 20);
    }
}
