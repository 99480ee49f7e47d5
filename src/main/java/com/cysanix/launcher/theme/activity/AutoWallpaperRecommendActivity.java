/*
 * Shows a grid of wallpapers recommended by a remote service, lets the user pick the ones not yet
 * in the cache directory, and tracks their downloads. onCreate builds the views, reads the cached
 * file names, sends the list request and attaches the grid adapter. deliver then fills
 * recommendItems from the JSON reply and refreshes the grid. fileNames, recommendItems,
 * selectedItems and downloadTasks hold the state the grid and its listeners work from. Pausing
 * cancels pending downloads and, if a download was running, sends the user to MainActivity on
 * resume; Back returns the downloaded names to a caller that came from the wallpaper setting
 * screen.
 */
package com.cysanix.launcher.theme.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.cache.CacheConfig;
import com.cysanix.launcher.theme.model.ThemeMeta;
import com.cysanix.launcher.theme.network.ResultCallback;
import com.cysanix.launcher.theme.network.ThemeRequest;
import com.cysanix.launcher.theme.util.CacheFileFilter;
import com.cysanix.launcher.theme.util.AppUtils;
import com.cysanix.launcher.theme.util.DialogManager;
import com.cysanix.launcher.theme.util.Logger;
import com.cysanix.launcher.theme.util.PermissionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AutoWallpaperRecommendActivity extends BaseActivity implements ResultCallback {

	public static final int[] menuTitleIds = {R.string.setting_theme_add_gallery, R.string.app_name};
	public static final int[] optionTitleIds = {R.string.setting_theme_auto_change_option1,
		R.string.setting_theme_auto_change_option3, R.string.setting_theme_auto_change_option6,
		R.string.setting_theme_auto_change_option12, R.string.setting_theme_auto_change_option0};
	
	private ImageView backButton;
	Button selectAllButton;
	private Button cancelButton;
	private Button okButton;
	private GridView gridView;
	private RecommendGridAdapter adapter;
	
	boolean fromWallpaperSetting;
	/**
	 * Names of files in the cache directory, compared with the last path segment of each
	 * recommended image to tell which are already downloaded.
	 */
	List fileNames = new ArrayList();

	/**
	 * One entry per recommended image (label is the full image path, url the thumbnail path),
	 * followed by three placeholder entries with empty strings.
	 */
	ArrayList<ThemeMeta> recommendItems = new ArrayList();
	ArrayList selectedItems = new ArrayList();
	/**
	 * Holds FileDownloadTask objects; onPause cancels each one, and removeDownloadTask drops one
	 * by its image URL.
	 */
	ArrayList downloadTasks = new ArrayList();
	/**
	 * Returned under DOWNLOAD_IMG_LIST when Back is pressed and the screen was opened from the
	 * wallpaper setting.
	 */
	ArrayList downloadedImages = new ArrayList();
	int batchSize;
	
	protected ProgressDialog progressDialog;
	
	/**
	 * While true, Back asks for confirmation instead of leaving, and onPause marks the screen to
	 * go back to MainActivity.
	 */
	boolean downloading = false;
	
	private boolean paused = false;
	/**
	 * Set by onPause only when it interrupts a download, and cleared by the next onResume after
	 * acting on it.
	 */
	private boolean returnToMain = false;
	int doneCount;
	int pendingCount = 0;
	
	/**
	 * Matches by the last path segment only, so "a/b/c.jpg" counts as present when "c.jpg" is in
	 * fileNames; a path with no "/" is compared whole.
	 */
	boolean isInFileList(String path) {
		String[] tokens = path.split("/");
		String label = tokens[tokens.length - 1];
		if(fileNames.indexOf(label) > -1)
			return true;
		else
			return false;
	}
	
	final void removeDownloadTask(String url) {
		// Stops at the first match; the break is needed because removing from the list inside this
		// for-each would make the next iteration throw ConcurrentModificationException.
		for(FileDownloadTask task : (ArrayList<FileDownloadTask>) downloadTasks) {
			if(task.getImageUrl().equals(url)) {
				downloadTasks.remove(task);
				break;
			}
		}
	}
	
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new AutoWallpaperRecommendBackListener(this));
		
		selectAllButton = (Button) findViewById(R.id.btn_select_all);
		selectAllButton.setOnClickListener(new SelectAllClickListener(this));
		
		cancelButton = (Button) findViewById(R.id.auto_bottom_cancel);
		cancelButton.setOnClickListener(new RecommendBackListener(this));
		
		okButton = (Button) findViewById(R.id.auto_bottom_ok);
		okButton.setOnClickListener(new DownloadClickListener(this));
		
		Typeface tf = Typeface.createFromAsset(getAssets(), "font/SKPGo_M.ttf");
		
		TextView tv = (TextView) findViewById(R.id.auto_top_title);
		tv.setTypeface(tf);
		tv.setPaintFlags(tv.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
		
		tv = (TextView) findViewById(R.id.auto_top_description);
		tv.setTypeface(tf);
		tv.setPaintFlags(tv.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
		
		tv = (TextView) findViewById(R.id.auto_top_sub_description);
		tv.setTypeface(tf);
		
		selectAllButton.setTypeface(tf);
		selectAllButton.setPaintFlags(selectAllButton.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);

		cancelButton.setTypeface(tf);
		okButton.setTypeface(tf);
	}

	final void loadFileList() {
		File file = new File(CacheConfig.rootDir);
		if(file.exists() == true) {
			ArrayList namesArray = new ArrayList();
			
			try {
				// If the listing comes back null, Arrays.asList throws and the catch leaves
				// namesArray empty; an empty result keeps the previous fileNames unchanged.
				namesArray = new ArrayList(Arrays.asList(file.list(new CacheFileFilter())));
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			
			if(namesArray.size() > 0) {
				fileNames.clear();
				fileNames = namesArray;
			}
		}
		else {
			file.mkdir();
		}
	}
	
	private void loadRecommendList() {
		requestRecommendList();
	}
	
	private void initGrid() {
		gridView = (GridView) findViewById(R.id.auto_grid);
		adapter = new RecommendGridAdapter(this, this);
		gridView.setAdapter(adapter);
	}

	// number of recommended images (without the three placeholder cells) not yet downloaded
	final int countUnselected() {
		// Example: 10 images plus 3 placeholders gives 13 - 3 = 10, and 4 of them already in
		// fileNames leaves 6; a placeholder's empty label lowers the count only if fileNames holds
		// an empty name.
		int count = recommendItems.size() - 3;
		
		for(Object o : recommendItems) {
			ThemeMeta item = (ThemeMeta)o;
			String url = item.label;
			if(isInFileList(url)) {
				count--;
			}
		}
		return count;
	}
	
	final void updateSelectAll() {
		// The button is on only when something is chosen and the choice covers every image not yet
		// downloaded: 6 undownloaded with 6 selected turns it on, while 0 selected keeps it off.
		if(selectedItems.size() != 0 && countUnselected() == selectedItems.size())
			selectAllButton.setSelected(true);
		else
			selectAllButton.setSelected(false);
		
		adapter.notifyDataSetChanged();
	}
	
	private void requestRecommendList() {
		
		HashMap params = new HashMap();
		// The request code 1001 given here comes back in Message.arg1, which deliver uses to route
		// the reply.
		new ThemeRequest(this, "https://api.wallpaper-service.example/TWallPaperServer/recomm/list",
				params, 1001, this);
	}
	
	private void startMainActivity() {
		Intent intent = new Intent(this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	
	@Override
	public void deliver(Message res) {
		// what 0 marks a delivered reply; any other value shows the download-failed toast.
		switch (res.what) {
			case 0:
			switch (res.arg1) {
				case 1001:
					Logger.log((String)res.obj);
					try {
						JSONObject jsonObj = new JSONObject((String)res.obj);
						// Only a result of 1 rebuilds the list; any other value leaves the old
						// items and shows no message.
						if(jsonObj.getInt("result") == 1) {
							recommendItems.clear();
							
							JSONArray jArray = jsonObj.getJSONArray("list");
							for(int i = 0; i < jArray.length(); ++i) {
								ThemeMeta themeMeta = new ThemeMeta();
								JSONObject itemObj = jArray.getJSONObject(i);
								themeMeta.label = itemObj.getString("imagePath");
								themeMeta.url = itemObj.getString("thumbImagePath");
								recommendItems.add(themeMeta);
							}
							// three empty placeholder cells at the end of the grid
							ThemeMeta themeMeta = new ThemeMeta();
							themeMeta.label = "";
							themeMeta.url = "";
							// The same object is added three times, so all three placeholder cells
							// share one instance.
							recommendItems.add(themeMeta);
							recommendItems.add(themeMeta);
							recommendItems.add(themeMeta);
							adapter.notifyDataSetChanged();
						}
					} catch (JSONException e) {
						// Malformed JSON or a missing key lands here, and recommendItems may by
						// then be cleared and only partly filled.
						e.printStackTrace();
						Toast.makeText(this, getString(R.string.recommend_theme_download_failed), Toast.LENGTH_SHORT).show();
					}
					break;
			}
				break;
			default:
				Toast.makeText(this, getString(R.string.recommend_theme_download_failed), Toast.LENGTH_SHORT).show();
				break;
		}
	}
	
	@Override
	public void onBackPressed() {
		if(downloading) {
			// While downloading, Back only opens a confirmation dialog and the screen stays.
			DialogManager.showDialog(this, getString(R.string.titlebar_main)
					, getString(R.string.recommend_theme_stop_download)
					, new DoneClickListener(this), new RecommendClickListener(this));
		}
		else {
			if(fromWallpaperSetting) {
				// RESULT_CANCELED is set even when images were downloaded;
				// AutoWallpaperSettingActivity reads DOWNLOAD_IMG_LIST without checking the result
				// code.
				Intent result = new Intent();
				result.putStringArrayListExtra("DOWNLOAD_IMG_LIST", downloadedImages);
				setResult(RESULT_CANCELED, result);
			}
			
			super.onBackPressed();					
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auto_wallpaper_recommend);
		
		// The missing-network toast does not stop setup; the list request is still sent.
		if(!AppUtils.isNetworkConnected(this))
    		Toast.makeText(this, getString(R.string.store_network_error1), Toast.LENGTH_SHORT).show();		
		
		Logger.log("@@@@@ AutoWallpaperRecommendActivity / onCreate");
		Intent intent = getIntent();
		fromWallpaperSetting = intent.getBooleanExtra("IS_FROM_WALLPAPER_SETTING", false);
		
		initViews();
		loadFileList();
		loadRecommendList();
		// The adapter is attached after the request is sent, and deliver calls
		// adapter.notifyDataSetChanged, so the reply must not arrive before this line runs.
		initGrid();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		
		// Each cancellation is posted to run 100 ms later on the main thread, after this loop has
		// finished walking the task list.
		for(FileDownloadTask task : (ArrayList<FileDownloadTask>) downloadTasks) {
			Handler h = new Handler();
			h.postDelayed(new CancelDownloadRunnable(this, task), 100);
		}
		
		if(downloading)
			returnToMain = true;
		paused = true;
		// Cleared so that a later Back leaves without the confirmation dialog.
		downloading = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Goes back to MainActivity when a download was cut short by the pause or the storage
		// permission is not granted.
		if(returnToMain || !PermissionUtils.checkStoragePermission(this, false))
			startMainActivity();
		returnToMain = false;

		// Only a resume after a pause reloads the cache listing and asks for the recommendation
		// list again, since onCreate did both the first time.
		if(paused) {
			loadFileList();
			loadRecommendList();
			
			if(adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
		paused = false;
	}
}
