/*
 * Loads featured images page by page through requestPage into items, which FeaturedAdapter reads
 * directly. page is the next page to ask for and advances only when a reply holds entries. loading
 * blocks duplicate requests, and reloading makes the next successful reply replace the list
 * instead of appending to it. Opening an image stores items and page in AppState and sets
 * needsRestore, and onResume takes both back, so paging done in the detail screen carries over.
 */
package com.cysanix.launcher.theme.listing;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.ShopApplication;
import com.cysanix.launcher.theme.activity.ImageDetailActivity;
import com.cysanix.launcher.theme.model.ImageItem;
import com.cysanix.launcher.theme.network.ResultCallback;
import com.cysanix.launcher.theme.util.AppState;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Featured images in rows of four (callback code 1003); a tap opens the image detail screen
 * (type 1), which pages in more of the same list.
 */
public class FeaturedFragment extends BaseFragment implements ResultCallback, SwipeRefreshLayout.OnRefreshListener {
    FeaturedAdapter adapter;
    ArrayList items = new ArrayList();
    /**
     * Also read by FeaturedImageClickListener to ignore taps while a refresh runs.
     */
    SwipeRefreshLayout refreshLayout;
    private ListView listView;
    /**
     * Next page number to request.
     */
    int page = 1;
    private boolean loading = false;
    private boolean reloading = false;
    boolean needsRestore = false;

    /**
     * Loads the first page while nothing has been fetched yet.
     */
    public void refresh() {
        if (items.size() == 0) {
            loadItems();
        }
    }

    void loadItems() {
        loading = requestPage(String.format("https://api.theme-store.example/TWallPaperServer/featured/list/%s", page), 1003, this, loading, refreshLayout);
    }

    @Override
    public void onRefresh() {
        reloading = true;
        // Cleared so the first page is requested even while another request is in flight.
        loading = false;
        page = 1;
        loadItems();
    }

    /**
     * Keeps the list and page in AppState and opens the detail screen on the tapped image.
     */
    static void onImageSelected(FeaturedFragment fragment, String imageUrl, String linkUrl, int position) {
        AppState.setItems(fragment.items, fragment.page);

        Intent intent = new Intent(fragment.getActivity(), ImageDetailActivity.class);
        intent.putExtra("IMAGE_DETAIL_IMAGE_PATH", imageUrl);
        intent.putExtra("IMAGE_DETAIL_ITEM_POSITION", position);
        intent.putExtra("START_ACTIVITY_REQUESTS_CODE", 1);
        fragment.startActivity(intent);
        // Set after startActivity, so the next onResume restores the stored state.
        fragment.needsRestore = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new view starts over from page 1, as its siblings do.
        page = 1;
        // This is a new list object; the adapter created below reads this field, so it always sees
        // whichever list the field currently holds.
        items = new ArrayList();
        refreshLayout = (SwipeRefreshLayout) inflater.inflate(R.layout.fragment_featured, container, false);
        refreshLayout.setColorSchemeResources(R.color.color_point);
        refreshLayout.setOnRefreshListener(this);
        listView = (ListView) refreshLayout.findViewById(R.id.listview);
        adapter = new FeaturedAdapter(this);
        listView.setAdapter(adapter);
        refresh();
        return refreshLayout;
    }

    @Override
    public void deliver(Message msg) {
        loading = false;
        // Stopped on every reply, failures included.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (msg.what != 0) {
            Toast.makeText(ShopApplication.getAppContext(), R.string.recommend_theme_download_failed, Toast.LENGTH_SHORT).show();
            // Returning here skips resetting reloading, so after a failed pull-to-refresh the next
            // successful reply still clears the list.
            return;
        }
        try {
            JSONObject obj = new JSONObject((String) msg.obj);
            int status = obj.getInt("result");
            if (status == 1) {
                JSONArray list = obj.getJSONArray("list");
                if (list.length() > 0) {
                    // Example: requesting page 3 and getting 20 entries makes the next request
                    // page 4; an empty list keeps page 3.
                    page++;
                }
                // The list is cleared only after the reply parsed with result 1, so any other
                // result keeps the old items.
                if (reloading) {
                    items.clear();
                }
                for (int i = 0; i < list.length(); i++) {
                    items.add(ImageItem.fromJson(list.getJSONObject(i)));
                }
            } else if (status == -99) {
                Toast.makeText(ShopApplication.getAppContext(), R.string.msg_last_item, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reloading = false;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        // Back from the detail screen: the list and page it kept come back, and the row of the
        // image shown last is scrolled to.
        if (needsRestore) {
            // Replacing the field is enough, because the adapter reads items on each call.
            items = AppState.getItems();
            page = AppState.getPosition();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                // There are four items per row, so a count of 9 scrolls to row 2.
                listView.setSelection(AppState.getCount() / 4);
            }
            needsRestore = false;
        }
        super.onResume();
    }
}
