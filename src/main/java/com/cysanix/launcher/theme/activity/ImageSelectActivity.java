/*
 * Shows featured images in a grid that loads page by page from the server. onCreate creates the
 * images list and sends the first page request, then sets up the title bar and grid; later loads
 * go through loadNextPage, which the loading flag limits to one at a time. deliver parses the 1003
 * response, appends each entry as an ImageItem to images, advances page when entries came back and
 * refreshes the adapter. Back returns selectedImages under DOWNLOAD_IMG_LIST with RESULT_CANCELED.
 */
package com.cysanix.launcher.theme.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.model.ImageItem;
import com.cysanix.launcher.theme.network.ResultCallback;
import com.cysanix.launcher.theme.network.ThemeRequest;
import com.cysanix.launcher.theme.util.AutoBgPrefs;
import com.cysanix.launcher.theme.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageSelectActivity extends BaseActivity implements View.OnClickListener, ResultCallback {

	private TextView titleView;
	private SwipeRefreshLayout refreshLayout;
	private GridView gridView;
	private ImageGridAdapter adapter;
	protected ProgressDialog loadingDialog;
	boolean hasMore = false;
	/**
	 * True while a page request is outstanding; deliver clears it after every response.
	 */
	boolean loading = false;
	ArrayList images;
	ArrayList selectedImages = new ArrayList();

	/**
	 * Number of the next page to request, starting at 1.
	 */
	int page = 1;

	/**
	 * Opens MainActivity on the given tab through MAIN_DEFAULT_INDEX and finishes this screen.
	 */
	final void returnToMain(int i) {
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
		titleView.setOnClickListener(new ImageSelectTabClickListener(this));

		ImageButton leftButton = (ImageButton)findViewById(R.id.btn_back);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(new BackClickListener(this));
	}

	/**
	 * Setup Grid
	 */
	private void setupGrid() {
		refreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_refresh_layout);
		refreshLayout.setColorSchemeResources(R.color.color_point);
		refreshLayout.setOnRefreshListener(new RefreshListener(this));

		gridView = (GridView)findViewById(R.id.gridview);
		gridView.setVerticalSpacing(getResources().getInteger(R.integer.main_grid_item_space));
		gridView.setHorizontalSpacing(getResources().getInteger(R.integer.main_grid_item_space));
		gridView.setOnScrollListener(new InfiniteScrollListener(this));

		adapter = new ImageGridAdapter(this, R.layout.item_image_select);
		gridView.setAdapter(adapter);
	}

	/**
	 * Skipped while a request is pending. The page number fills the URL, so page 3 requests
	 * .../featured/list/3, and the member code, or "" when none is stored, goes along as authKey.
	 */
	final void loadNextPage() {
		if (!loading) {
			AutoBgPrefs prefs = AutoBgPrefs.getInstance(this);

			String authKey = prefs.getString("MEMBER_CODE", "");

			String apiUrl = "https://api.themestore.example/TWallPaperServer/featured/list/%s";
			apiUrl = String.format(apiUrl, page);

			HashMap param = new HashMap();
			param.put("authKey", authKey);

			new ThemeRequest(this, apiUrl, param, 1003, this);

			loading = true;
		}
	}

	@Override
	public void deliver(Message msg) {
		int resultCode = msg.what;
		int callbackCode = msg.arg1;
		// Every response, success or not, stops the pull-to-refresh indicator; the null check
		// covers a response arriving before setupGrid has run.
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(false);
		}
		if (resultCode == 0) {
			if (callbackCode == 1003) {
				Logger.log((String) msg.obj);
				try {
					JSONObject json = new JSONObject((String) msg.obj);
					int result = json.getInt("result");
					if (result == 1) {
						JSONArray listArr = json.getJSONArray("list");
						// page advances only when entries came back: a page with 20 items moves
						// page from 2 to 3, while an empty page is requested again next time.
						if (listArr.length() > 0) {
							page += 1;
						}
						for (int i = 0; i < listArr.length(); i++) {
							ImageItem tempModel = new ImageItem();
							JSONObject listObj = listArr.getJSONObject(i);
							tempModel.imageIdx = listObj.getInt("imageIdx");
							tempModel.imagePath = listObj.getString("imagePath");
							tempModel.title = listObj.getString("title");
							tempModel.newYn = listObj.getString("newYn");
							tempModel.likeYn = listObj.getString("likeYn");
							tempModel.likeCount = listObj.getString("likeCount");
							tempModel.wallpaperDownloadCount = listObj.getString("wallpaperDownloadCount");
							tempModel.viewCount = listObj.getString("viewCount");
							images.add(tempModel);
						}
						adapter.notifyDataSetChanged();
					} else if (result == -99) {
						Toast.makeText(this, getString(R.string.msg_last_item), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else {
			Toast.makeText(this, getString(R.string.recommend_theme_download_failed), Toast.LENGTH_SHORT).show();
		}

		// Cleared after every response, including failures and JSON errors, so the next load can
		// start.
		loading = false;
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putStringArrayListExtra("DOWNLOAD_IMG_LIST", selectedImages);
		// The list is returned even though the result code is RESULT_CANCELED.
		setResult(RESULT_CANCELED, intent);

		super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_select);

		images = new ArrayList();
		// The first request goes out before setupGrid creates refreshLayout and the adapter.
		loadNextPage();

		initTitleBar();
		setupGrid();
	}

	@Override
	protected void onPause() {
		Logger.log("@@@@@ ImageSelectActivity / onPause()");

		if (loadingDialog != null && loadingDialog.isShowing()) {
			// Dismissed on pause so the dialog isn't left showing over a window that is leaving
			// the foreground.
			loadingDialog.dismiss();
		}

		super.onPause();
	}

	@Override
	protected void onResume() {
		Logger.log("@@@@@ ImageSelectActivity / onResume()");
		super.onResume();
	}
}
