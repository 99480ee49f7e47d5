/*
 * Loads the Top 100 list page by page into the static items list and places the ad entries from
 * the first reply into fixed slots. It also sends like and unlike requests for single rows. Every
 * network reply comes back through deliver and is told apart by the request code in arg1 and, for
 * likes, the row position in arg2. The static items, ads and page are read directly by
 * Top100Adapter and the click listeners, and they are reset each time onCreateView runs. When the
 * detail screen opened by a tap returns, onResume swaps in the list and page saved in AppState.
 */
package com.cysanix.launcher.theme.listing;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.ShopApplication;
import com.cysanix.launcher.theme.model.AdInfo;
import com.cysanix.launcher.theme.model.ImageItem;
import com.cysanix.launcher.theme.model.ThemeDetail;
import com.cysanix.launcher.theme.model.ThemePair;
import com.cysanix.launcher.theme.network.ResultCallback;
import com.cysanix.launcher.theme.network.ThemeRequest;
import com.cysanix.launcher.theme.util.AppState;
import com.cysanix.launcher.theme.util.AppUtils;
import com.cysanix.launcher.theme.util.AutoBgPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most popular images with ad tiles (list 1006, like 1010, unlike 1009, ad impression 9999). An
 * ad entry has no imagePath; it carries adInfo for the grid and ad for the detail pager, and sits
 * in the slot that ImageDetailActivity.insertAdItems gives it, so that screen adds no second one.
 */
public class Top100Fragment extends BaseFragment implements ResultCallback, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Raw list of ImageItem rows, theme and ad entries mixed in display order.
     */
    static ArrayList items = new ArrayList();
    /**
     * The ad entries, shared with the detail pager.
     */
    public static ArrayList ads = new ArrayList();
    /**
     * Next page number to request; deliver raises it only when a reply has rows.
     */
    static int page = 1;
    Top100Adapter adapter;
    SwipeRefreshLayout refreshLayout;
    private GridView gridView;
    /**
     * Set by Top100ImageClickListener when it opens the detail screen and cleared by onResume
     * after the restore.
     */
    boolean restorePending = false;
    /**
     * Passed to requestPage and replaced by its result; onRefresh and every list reply or failure
     * clear it.
     */
    private boolean loading = false;
    /**
     * True from onRefresh until the next successful list reply, which clears the rows before
     * adding the new page.
     */
    private boolean reloading = false;
    /**
     * Image ids with a like or unlike request in flight; a repeated tap on the same image sends
     * nothing until its reply or failure arrives.
     */
    private ArrayList pendingLikeIds = new ArrayList();

    /**
     * Loads the first page while nothing has been fetched yet.
     */
    public void reload() {
        // Once any row exists nothing is sent, so repeated calls after the first page do nothing.
        if (items.size() == 0) {
            loadItems();
        }
    }

    void loadItems() {
        loading = requestPage(String.format("https://api.theme-store.example/TWallPaperServer/popular/list/%s", page), 1006, this, loading, refreshLayout);
    }

    @Override
    public void onRefresh() {
        reloading = true;
        loading = false;
        page = 1;
        loadItems();
    }

    void sendLikeUnlike(int imageIdx, String likeYn, int position) {
        // Falls back to the application context when the fragment is detached, so the toast and
        // the request still have a context.
        Context context = getActivity() != null ? getActivity() : ShopApplication.getAppContext();
        if (!AppUtils.isNetworkConnected(context)) {
            Toast.makeText(context, R.string.store_network_error2, Toast.LENGTH_SHORT).show();
        } else if (!pendingLikeIds.contains(imageIdx)) {
            // The current flag chooses the action: Y sends unlike with code 1009, and any other
            // value sends like with code 1010.
            boolean unlike = likeYn.equals("Y");
            String url = String.format("https://api.theme-store.example/TWallPaperServer/image/%s/%s", unlike ? "unlike" : "like", imageIdx);
            Map params = new HashMap();
            params.put("authKey", AutoBgPrefs.getInstance(context).getString("MEMBER_CODE", ""));
            // The row position goes with the request and comes back in msg.arg2, where deliver
            // uses it to find the row.
            new ThemeRequest(context, url, params, unlike ? 1009 : 1010, position, this);
            pendingLikeIds.add(imageIdx);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new view starts over from page 1 with the ads of its first reply.
        page = 1;
        items = new ArrayList();
        // Ads are emptied so that the first list reply for this view reads them again.
        ads.clear();
        refreshLayout = (SwipeRefreshLayout) inflater.inflate(R.layout.fragment_new, container, false);
        refreshLayout.setColorSchemeResources(R.color.color_point);
        refreshLayout.setOnRefreshListener(this);
        gridView = (GridView) refreshLayout.findViewById(R.id.gridview);
        adapter = new Top100Adapter(this, R.layout.item_featured);
        gridView.setAdapter(adapter);
        // The list was just emptied, so reload always starts a page 1 request here.
        reload();
        return refreshLayout;
    }

    @Override
    public void deliver(Message msg) {
        int callbackCode = msg.arg1;
        // Ad impression replies carry nothing for the screen and are dropped before the spinner is
        // touched.
        if (callbackCode == 9999) {
            return;
        }
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        // Any nonzero what is a failure; the error handler sets -1.
        if (msg.what != 0) {
            loading = false;
            // A failed like or unlike frees the id of the row it was sent for.
            if (msg.arg2 < items.size()) {
                // Integer.valueOf makes remove drop the id by value; a plain int would pick the
                // overload that removes by index.
                pendingLikeIds.remove(Integer.valueOf(((ImageItem) items.get(msg.arg2)).imageIdx));
            }
            Toast.makeText(ShopApplication.getAppContext(), R.string.recommend_theme_download_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            if (callbackCode == 1006) {
                loading = false;
                // The body is the String that the success handler put in obj.
                JSONObject obj = new JSONObject((String) msg.obj);
                int status = obj.getInt("result");
                // Any status other than 1 adds no rows; -99 shows the last-item toast and other
                // values do nothing.
                if (status == 1) {
                    JSONArray list = obj.getJSONArray("list");
                    if (list.length() > 0) {
                        page++;
                    }
                    if (reloading) {
                        items.clear();
                        reloading = false;
                    }
                    // Ads are read only from the first reply after they were cleared, so later
                    // pages reuse the same entries.
                    if (ads.size() == 0) {
                        readAds(obj.getJSONArray("ads"));
                    }
                    for (int i = 0; i < list.length(); i++) {
                        items.add(ImageItem.fromJson(list.getJSONObject(i)));
                    }
                    // The same slots as ImageDetailActivity.insertAdItems: index 11, 23, ...
                    for (int j = 0; j < ads.size() && (j + 1) * 11 + j < items.size(); j++) {
                        // Each earlier insert shifts the rows by one, hence the + j: with 20 rows,
                        // ad 0 goes to index 11 making 21 rows, and index 23 waits until a later
                        // page makes the list long enough.
                        int index = (j + 1) * 11 + j;
                        // A slot that already holds an ad is left alone, so later pages never
                        // insert the same ad twice.
                        if (((ImageItem) items.get(index)).ad == null) {
                            items.add(index, ads.get(j));
                        }
                    }
                } else if (status == -99) {
                    Toast.makeText(ShopApplication.getAppContext(), R.string.msg_last_item, Toast.LENGTH_SHORT).show();
                }
            } else {
                // Like and unlike replies find their row through the position sent with the
                // request.
                ImageItem item = (ImageItem) items.get(msg.arg2);
                boolean liked = callbackCode == 1010;
                item.likeYn = liked ? "Y" : "N";
                // likeCount is kept as a string, so it is parsed and written back: "5" becomes "6"
                // after a like and "4" after an unlike.
                item.likeCount = String.valueOf(Integer.parseInt(item.likeCount) + (liked ? 1 : -1));
                pendingLikeIds.remove(Integer.valueOf(item.imageIdx));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private static void readAds(JSONArray list) throws JSONException {
        ads.clear();
        for (int i = 0; i < list.length(); i++) {
            JSONObject jobj = list.getJSONObject(i);
            ImageItem adItem = new ImageItem();
            // An empty imagePath is what makes Top100Adapter draw this entry as an ad.
            adItem.imagePath = "";
            adItem.adInfo = new AdInfo();
            adItem.adInfo.iconUrl = jobj.getString("iconUrl");
            adItem.adInfo.thumbUrl = jobj.getString("thumbUrl");
            adItem.adInfo.clickUrl = jobj.getString("clickUrl");
            ThemePair impression = new ThemePair();
            impression.key = "impression";
            impression.value = jobj.getString("impression");
            // Each ad gets exactly one impression pair, so the adapter sends one impression
            // request for it.
            adItem.adInfo.pairs.add(impression);
            // The detail pager shows the ad's picture and opens its click URL on a tap.
            adItem.ad = new ThemeDetail();
            adItem.ad.title = jobj.getString("title");
            adItem.ad.linkUrl = adItem.adInfo.thumbUrl;
            adItem.ad.shortLinkUrl = adItem.adInfo.clickUrl;
            ads.add(adItem);
        }
    }

    @Override
    public void onResume() {
        if (restorePending) {
            // The list and page saved by Top100ImageClickListener before it opened the detail
            // screen replace the current ones.
            items = AppState.getItems();
            page = AppState.getPosition();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                gridView.smoothScrollToPosition(AppState.getCount());
            }
            restorePending = false;
        }
        super.onResume();
    }
}
