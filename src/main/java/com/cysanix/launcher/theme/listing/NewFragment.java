/*
 * Pages images from the server's new list into a grid with like toggling, built like LikeFragment.
 * loadItems asks for the page in pageIndex with code 1004, and deliver appends it to items.
 * toggleLike sends a like or unlike for one row, and deliver updates that item from the position
 * returned in arg2. Unlike LikeFragment, it has no empty view, copies no like state to
 * Top100Fragment, and refreshList loads only when nothing has been loaded yet.
 */
package com.cysanix.launcher.theme.listing;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import com.cysanix.launcher.theme.R;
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
import org.json.JSONException;
import org.json.JSONObject;

public class NewFragment extends BaseFragment implements ResultCallback {
    private GridView gridView;
    NewGridAdapter adapter;
    /**
     * Created in onCreateView and replaced from AppState in onResume when needsRestore is set.
     */
    ArrayList items;
    private ProgressDialog progressDialog;
    /**
     * When true, the next list answer clears items before appending, so the page replaces the
     * list; reset at the end of deliver.
     */
    boolean refreshing = false;
    /**
     * Blocks a second list request between loadItems and deliver; onCreateView also resets it to
     * false.
     */
    boolean loading;
    boolean needsRestore = false;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Next page to request. It is static, so every NewFragment shares one value, separate from
     * LikeFragment.pageIndex; it advances only on a non-empty page.
     */
    static int pageIndex;
    // Image ids whose like/unlike request is still in flight
    private ArrayList pendingLikeIds = new ArrayList();

    final void loadItems() {
        // Uses getActivity() directly, with no application-context fallback.
        if (!AppUtils.isNetworkConnected(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.store_network_error2), Toast.LENGTH_SHORT).show();

            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);
            }

        } else {
            // The answer reaches deliver with 1004 in arg1, and loading stays true until that
            // answer or a failure arrives.
            if (!loading) {
                String url = String.format("https://api.theme-store.example/TWallPaperServer/new/list/%s", NewFragment.pageIndex);
                Map params = new HashMap();
                params.put("authKey", AutoBgPrefs.getInstance(getActivity()).getString("MEMBER_CODE", ""));
                new ThemeRequest(getActivity(), url, params, 1004, this);
                loading = true;
            }
        }
    }

    /**
     * likeYn is the state before the tap: "Y" sends unlike (1009), and anything else sends like
     * (1010); position comes back in arg2 so deliver can find the row.
     */
    void toggleLike(int imageIdx, String likeYn, int position) {
        if (!AppUtils.isNetworkConnected(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.store_network_error2), Toast.LENGTH_SHORT).show();

        } else {
            String url;
            Map params = new HashMap();
            int callbackCode;

            // Ignores repeat taps while this image's request is outstanding. The id is removed
            // once its response arrives, success or failure.
            if (pendingLikeIds.contains(imageIdx)) {
                return;
            }

            if (likeYn.equals("Y")) {
                url = String.format("https://api.theme-store.example/TWallPaperServer/image/unlike/%s", imageIdx);
                callbackCode = 1009;

            } else {
                url = String.format("https://api.theme-store.example/TWallPaperServer/image/like/%s", imageIdx);
                callbackCode = 1010;
            }

            params.put("authKey", AutoBgPrefs.getInstance(getActivity()).getString("MEMBER_CODE", ""));
            new ThemeRequest(getActivity(), url, params, callbackCode, position, this);

            pendingLikeIds.add(imageIdx);
        }
    }

    /**
     * Loads only while nothing has been fetched, that is, on page 1 with an empty list. Once a
     * non-empty page arrives, pageIndex is 2 and later calls do nothing.
     */
    public void refreshList() {
        if (pageIndex == 1 && items != null && items.size() == 0) {
            loadItems();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new view starts clean, with no request marked in flight, page 1 and an empty list,
        // before the adapter is built on it.
        loading = false;
        pageIndex = 1;
        items = new ArrayList();

        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_new, container, false);

        swipeRefresh = (SwipeRefreshLayout) root.findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setColorSchemeResources(R.color.color_point);
        swipeRefresh.setOnRefreshListener(new NewRefreshListener(this));

        gridView = (GridView) root.findViewById(R.id.gridview);
        gridView.setVerticalSpacing(getResources().getInteger(R.integer.main_grid_item_space));
        gridView.setHorizontalSpacing(getResources().getInteger(R.integer.main_grid_item_space));
        gridView.setOnScrollListener(new LoadMoreScrollListener(this));

        adapter = new NewGridAdapter(this, R.layout.item_featured);
        gridView.setAdapter(adapter);

        return root;
    }

    @Override
    public void deliver(Message msg) {
        if (isDetached()) {
            return;
        }

        int resultCode = msg.what;
        int callbackCode = msg.arg1;

        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }

        if (resultCode == 0) {
            if (callbackCode == 1004) {
                Logger.log("@@@@@ " + msg.obj);

                try {
                    JSONObject obj = new JSONObject((String) msg.obj);
                    int status = obj.getInt("result");

                    // Status 1: the "list" page is appended, or swapped in when refreshing.
                    // pageIndex rises only for a non-empty page, so 15 items on page 1 lead to a
                    // request for page 2.
                    if (status == 1) {
                        JSONArray list = obj.getJSONArray("list");

                        if (list.length() > 0) {
                            pageIndex++;
                        }

                        if (refreshing) {
                            items.clear();
                        }

                        for (int i = 0; i < list.length(); i++) {
                            items.add(ImageItem.fromJson(list.getJSONObject(i)));
                        }

                        adapter.notifyDataSetChanged();

                    } else if (status == -99) {
                        // Status -99 always shows the msg_last_item toast here, whatever the list
                        // holds; any other status does nothing.
                        Toast.makeText(getActivity(), getString(R.string.msg_last_item), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // Only JSON errors are caught here, and items is left as it was.
                    e.printStackTrace();
                }

            } else if (callbackCode == 1010) {
                try {
                    // Like answer: the item at arg2 becomes "Y", and its decimal-string count
                    // rises by one, so "7" becomes "8".
                    int position = msg.arg2;

                    ImageItem item = (ImageItem) items.get(position);
                    // Freed before the count is parsed, so a bad count cannot block later taps.
                    pendingLikeIds.remove(Integer.valueOf(item.imageIdx));
                    item.likeYn = "Y";
                    item.likeCount = String.valueOf(Integer.parseInt(item.likeCount) + 1);

                    items.set(position, item);
                    adapter.notifyDataSetChanged();

                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (callbackCode == 1009) {
                try {
                    // Unlike answer: the same row lookup, with likeYn set to "N" and the count
                    // falling by one, so "8" becomes "7".
                    int position = msg.arg2;

                    Logger.log("@@@@@ IMAGE_UNLIKE / selectedIndex : " + position);

                    ImageItem item = (ImageItem) items.get(position);
                    // Integer.valueOf picks remove(Object), so the id is dropped rather than used
                    // as an index.
                    pendingLikeIds.remove(Integer.valueOf(item.imageIdx));
                    item.likeYn = "N";
                    item.likeCount = String.valueOf(Integer.parseInt(item.likeCount) - 1);

                    items.set(position, item);
                    adapter.notifyDataSetChanged();

                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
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

        // Cleared on a list response or a failure, so scrolling or refresh can request again. A
        // like or unlike answer leaves them to the list request that may still be running.
        if (resultCode != 0 || callbackCode == 1004) {
            loading = false;
            refreshing = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        if (needsRestore) {
            // Puts back the list and page from AppState; the adapter is only told to redraw, and
            // then the grid scrolls to AppState.getCount().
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
