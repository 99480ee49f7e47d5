/*
 * Fetches the category index once into categories and shows it through CategoryAdapter in the grid
 * that onCreateView inflates. reload blocks a second request through the loading flag and through
 * a non-empty list. deliver clears the flag, parses replies with result 1 into ThemeInfo objects,
 * and tells the adapter to redraw.
 */
package com.cysanix.launcher.theme.listing;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.ShopApplication;
import com.cysanix.launcher.theme.model.ThemeInfo;
import com.cysanix.launcher.theme.network.ResultCallback;
import com.cysanix.launcher.theme.network.ThemeRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Grid of the image categories (callback code 1001); a tap opens the category's images.
 */
public class CategoryFragment extends BaseFragment implements ResultCallback {
    ArrayList categories = new ArrayList();
    private CategoryAdapter adapter;
    private boolean loading = false;

    /**
     * Loads the category index once; later calls keep the list already shown.
     */
    public void reload() {
        if (categories.size() > 0 || loading) {
            return;
        }
        Context context = getActivity() != null ? getActivity() : ShopApplication.getAppContext();
        // Sent with no parameters and no network check, unlike requestPage, which adds authKey.
        new ThemeRequest(context, "https://api.theme-store.example/TWallPaperServer/category/index", new HashMap(), 1001, this);
        loading = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView gridView = (GridView) inflater.inflate(R.layout.fragment_category, container, false);
        adapter = new CategoryAdapter(this, R.layout.item_category);
        gridView.setAdapter(adapter);
        // A re-created view keeps the list already loaded, since reload returns while categories
        // is not empty.
        reload();
        return gridView;
    }

    @Override
    public void deliver(Message msg) {
        // Cleared on failures too, so a later reload can retry.
        loading = false;
        if (msg.what != 0) {
            Toast.makeText(ShopApplication.getAppContext(), R.string.recommend_theme_download_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JSONObject obj = new JSONObject((String) msg.obj);
            // Any other result adds nothing and shows no message.
            if (obj.getInt("result") == 1) {
                JSONArray list = obj.getJSONArray("list");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject jobj = list.getJSONObject(i);
                    ThemeInfo info = new ThemeInfo();
                    // A missing key throws, and entries parsed before it stay added; for example,
                    // a bad third entry keeps the first two.
                    info.order = jobj.getInt("order");
                    info.author = jobj.getString("author");
                    info.name = jobj.getString("name");
                    info.size = jobj.getInt("size");
                    categories.add(info);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // adapter is still null when the reply arrives before onCreateView.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
