/*
 * Pages images from the server's like list into a grid and keeps each row's like state in step
 * with the server. loadItems asks for the page in pageIndex, and deliver appends the answer to
 * items, which the adapter reads directly. Scrolling to the end asks for the next page, and
 * pull-to-refresh starts again from page 1. toggleLike sends a like or unlike for one row, and
 * deliver updates that item and the Top100Fragment list. Every answer comes through deliver, told
 * apart by the code in arg1; the loading and reloading flags and pendingLikeIds carry state from a
 * request to its answer.
 */
package com.cysanix.launcher.theme.listing;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.ShopApplication;
import com.cysanix.launcher.theme.model.ImageItem;
import com.cysanix.launcher.theme.network.ResultCallback;
import com.cysanix.launcher.theme.network.ThemeRequest;
import com.cysanix.launcher.theme.util.AppState;
import com.cysanix.launcher.theme.util.AppUtils;
import com.cysanix.launcher.theme.util.AutoBgPrefs;
import com.cysanix.launcher.theme.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LikeFragment extends BaseFragment implements ResultCallback {
    private GridView gridView;
    LikeAdapter adapter;
    ArrayList items;
    private TextView emptyView;
    private ProgressDialog progressDialog;
    /**
     * Set by the refresh listener so that the next list answer replaces items instead of appending
     * to them; cleared at the end of deliver.
     */
    boolean reloading = false;
    /**
     * True from sending a list request until its answer or a failure reaches deliver; while it is
     * set, loadItems sends nothing.
     */
    boolean loading = false;
    /**
     * Set when a thumbnail opens the detail screen; the next onResume then takes items and
     * pageIndex back from AppState.
     */
    boolean needsRestore = false;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Next page number to request. It is static, so every LikeFragment shares it, and
     * LikeImageClickListener reads it; it starts at 1 and grows only when a page brings items.
     */
    static int pageIndex;
    // Image ids whose like/unlike request is still in flight
    private ArrayList pendingLikeIds = new ArrayList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    final void loadItems() {
        // Falls back to the application context when getActivity() returns null, so the network check and
        // toast still have a context.
        Context context = getActivity() != null ? getActivity() : ShopApplication.getAppContext();

        // Offline, it shows a toast and stops the refresh spinner, and no request or flag changes.
        if (!AppUtils.isNetworkConnected(context)) {
            Toast.makeText(context, getString(R.string.store_network_error2), Toast.LENGTH_SHORT).show();

            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);
            }

        } else {
            // Only one list request runs at a time; its answer reaches deliver with 1011 in arg1.
            // The authKey is the MEMBER_CODE preference, or an empty string when that is unset.
            if (!loading) {
                String url;
                url = String.format("https://api.theme-store.example/TWallPaperServer/like/list/%s", pageIndex);

                Map params = new HashMap();
                params.put("authKey", AutoBgPrefs.getInstance(context).getString("MEMBER_CODE", ""));

                new ThemeRequest(context, url, params, 1011, this);
                loading = true;
            }
        }
    }

    /**
     * likeYN is the state before the tap: "Y" sends unlike with code 1009, and anything else sends
     * like with 1010. position travels with the request and comes back in arg2, where deliver uses
     * it to find the row.
     */
    void toggleLike(int imageIdx, String likeYN, int position) {
        Context context = getActivity() != null ? getActivity() : ShopApplication.getAppContext();

        if (!AppUtils.isNetworkConnected(context)) {
            Toast.makeText(context, getString(R.string.store_network_error2), Toast.LENGTH_SHORT).show();

        } else {
            String url;
            Map params = new HashMap();
            int callbackCode;

            // Ignores repeat taps while this image's request is unanswered. The id is removed in
            // deliver once its response arrives, success or failure.
            if (pendingLikeIds.contains(imageIdx)) {
                return;
            }

            if (likeYN.equals("Y")) {
                url = String.format("https://api.theme-store.example/TWallPaperServer/image/unlike/%s", imageIdx);
                callbackCode = 1009;
                Logger.log("@@@@@ IMAGE_UNLIKE / url : " + url);

            } else {
                url = String.format("https://api.theme-store.example/TWallPaperServer/image/like/%s", imageIdx);
                callbackCode = 1010;
                Logger.log("@@@@@ IMAGE_LIKE / url : " + url);
            }

            params.put("authKey", AutoBgPrefs.getInstance(context).getString("MEMBER_CODE", ""));

            new ThemeRequest(context, url, params, callbackCode, position, this);

            pendingLikeIds.add(imageIdx);
        }
    }

    /**
     * Empties the grid at once and asks for page 1 again. It does not set reloading, and if a list
     * request is still running, loading makes loadItems send nothing.
     */
    public void refreshList() {
        if (items != null) {
            items.clear();
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        pageIndex = 1;
        loadItems();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each new view starts at page 1 with an empty list; the adapter is built after items
        // exists, so getCount has a list to read.
        pageIndex = 1;
        items = new ArrayList();

        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_like, container, false);

        emptyView = (TextView) root.findViewById(R.id.tv_empty);

        swipeRefresh = (SwipeRefreshLayout) root.findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setColorSchemeResources(R.color.color_point);
        swipeRefresh.setOnRefreshListener(new LikeRefreshListener(this));

        gridView = (GridView) root.findViewById(R.id.gridview);
        gridView.setVerticalSpacing(getResources().getInteger(R.integer.main_grid_item_space));
        gridView.setHorizontalSpacing(getResources().getInteger(R.integer.main_grid_item_space));
        gridView.setOnScrollListener(new LikeScrollListener(this));

        adapter = new LikeAdapter(this, R.layout.item_featured);
        gridView.setAdapter(adapter);

        return root;
    }

    @Override
    public void deliver(Message msg) {
        // When isDetached() is true the response is dropped before any state changes.
        if (isDetached()) {
            return;
        }

        int resultCode = msg.what;
        int callbackCode = msg.arg1;

        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }

        Logger.log("@@@@@ resultCode : " + resultCode);
        Logger.log("@@@@@ callbackCode : " + callbackCode);

        if (resultCode == 0) {

            if (callbackCode == 1011) {
                Logger.log("@@@@@ " + msg.obj);

                try {
                    if (items == null) {
                        return;
                    }

                    JSONObject obj = new JSONObject((String) msg.obj);

                    int status = obj.getInt("result");

                    // Status 1 carries a page in "list". pageIndex advances only for a non-empty
                    // page, so an empty answer asks for the same number next time; 20 items for
                    // page 1 move it to 2. When reloading, the old items are cleared first, so the
                    // page replaces the list.
                    if (status == 1) {
                        JSONArray list = obj.getJSONArray("list");

                        if (list.length() > 0) {
                            pageIndex++;
                        }

                        if (reloading) {
                            items.clear();
                        }

                        for (int i = 0; i < list.length(); i++) {
                            items.add(ImageItem.fromJson(list.getJSONObject(i)));
                        }

                        adapter.notifyDataSetChanged();
                    } else if (status == -99) {
                        // Status -99 with items showing clears the list when reloading and
                        // otherwise shows the msg_last_item toast; with an empty list it only
                        // redraws. Any other status changes nothing.
                        if (items.size() > 0) {
                            Logger.log("@@@@@ LikeFragment / last image toast");

                            if (reloading) {
                                items.clear();
                                adapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(getActivity(), getString(R.string.msg_last_item), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    // Parse errors and missing keys end here with items unchanged; loading is
                    // still cleared at the end of deliver.
                    e.printStackTrace();
                }

            } else if (callbackCode == 1010) {
                // Like answer: the row comes from arg2 as toggleLike sent it. The count is a
                // decimal string, so "12" becomes "13".
                try {
                    int position = msg.arg2;

                    ImageItem item = (ImageItem) items.get(position);
                    // Freed before the count is parsed, so a bad count cannot block later taps.
                    pendingLikeIds.remove(Integer.valueOf(item.imageIdx));
                    item.likeYn = "Y";
                    item.likeCount = String.valueOf(Integer.parseInt(item.likeCount) + 1);

                    items.set(position, item);
                    adapter.notifyDataSetChanged();

                    int selectedImageIdx = item.imageIdx;

                    // Copies the new state by imageIdx into the static Top100Fragment list so that
                    // list shows it too; only likeYn is copied, not the count.
                    for (ImageItem topItem : (ArrayList<ImageItem>) Top100Fragment.items) {
                        if (topItem.imageIdx == selectedImageIdx) {
                            topItem.likeYn = "Y";
                        }
                    }

                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (callbackCode == 1009) {
                try {
                    // Unlike answer, the mirror of the like case: likeYn becomes "N" and the count
                    // drops by one, so "13" becomes "12".
                    int position = msg.arg2;

                    ImageItem item = (ImageItem) items.get(position);
                    // Integer.valueOf makes this remove(Object), which drops the id; a bare int
                    // would call remove(int) and treat the id as an index.
                    pendingLikeIds.remove(Integer.valueOf(item.imageIdx));
                    item.likeYn = "N";
                    item.likeCount = String.valueOf(Integer.parseInt(item.likeCount) - 1);

                    items.set(position, item);

                    adapter.notifyDataSetChanged();

                    int selectedImageIdx = item.imageIdx;

                    for (ImageItem topItem : (ArrayList<ImageItem>) Top100Fragment.items) {
                        if (topItem.imageIdx == selectedImageIdx) {
                            topItem.likeYn = "N";
                        }
                    }

                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            Logger.log("##### like / callbackCode : " + callbackCode);
            // A failed like or unlike frees the id of the row it was sent for (arg2), so the
            // next tap sends it again.
            if (msg.arg2 < items.size()) {
                pendingLikeIds.remove(Integer.valueOf(((ImageItem) items.get(msg.arg2)).imageIdx));
            }
            Toast.makeText(getActivity(), getString(R.string.recommend_theme_download_failed), Toast.LENGTH_SHORT).show();
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // Runs after every answer, failures included, so the empty text tracks the list.
        if (items.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);

        } else {
            emptyView.setVisibility(View.GONE);
        }

        // Cleared last so the next scroll or refresh can request again. A like or unlike answer
        // leaves them to the list request that may still be running.
        if (resultCode != 0 || callbackCode == 1011) {
            loading = false;
            reloading = false;
        }
    }

    @Override
    public void onResume() {
        // Puts back the list and page that LikeImageClickListener saved; the adapter reads
        // owner.items, so notifyDataSetChanged is enough to show the new list before the grid
        // scrolls to AppState.getCount().
        if (needsRestore) {
            items = AppState.getItems();
            pageIndex = AppState.getPosition();
            int count = AppState.getCount();

            if (adapter != null) {
                adapter.notifyDataSetChanged();
                gridView.smoothScrollToPosition(count);
            }

            needsRestore = false;
        }

        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.log("@@@@@ LikeFragment / onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        super.onDetach();
    }
}
