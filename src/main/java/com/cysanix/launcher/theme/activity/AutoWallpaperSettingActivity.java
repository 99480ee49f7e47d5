/*
 * Lets the user choose which cached images the launcher cycles through as wallpaper, and how
 * often. The grid is built from fileNames, which loadFileList fills from the cache directory and
 * pads with one leading "TYPE_MORE" entry and three trailing empty entries, so each image count
 * below is fileNames.size() - 4. selectedItems starts from the comma-separated SP_AUTO_BG_ITEMS
 * preference, keeping only files that still exist, and grows through onActivityResult with images
 * from the gallery and the pick screens. currentOption indexes optionTitleIds and is set to the
 * last entry when fewer than two images are selected. Each resume after a pause reloads the
 * listing and refreshes the grid and counter.
 */
package com.cysanix.launcher.theme.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.alarm.WallpaperAlarm;
import com.cysanix.launcher.theme.cache.CacheConfig;
import com.cysanix.launcher.theme.util.CacheFileFilter;
import com.cysanix.launcher.theme.util.AppUtils;
import com.cysanix.launcher.theme.util.DialogManager;
import com.cysanix.launcher.theme.util.Logger;
import com.cysanix.launcher.theme.util.PermissionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AutoWallpaperSettingActivity extends BaseActivity {

	public static final int[] menuTitleIds = {R.string.setting_theme_add_twallpaper, R.string.setting_theme_add_gallery, R.string.setting_theme_add_recommended};
	/**
	 * Indexed by currentOption through showOption; index 5 is the disable entry that
	 * loadSelectedItems uses when fewer than two images are chosen.
	 */
	public static final int[] optionTitleIds = {R.string.setting_theme_auto_change_option1,
		R.string.setting_theme_auto_change_option3, R.string.setting_theme_auto_change_option6,
		R.string.setting_theme_auto_change_option12, R.string.setting_theme_auto_change_option0,
		R.string.setting_theme_auto_change_option_disable};
	
	private ImageView backButton;
	LinearLayout selectedArea;
	Button selectAllButton;
	Button editButton;
	private TextView selectedCountText;
	private Button currentOptionButton;
	LinearLayout bottomArea;
	private Button cancelButton;
	private Button okButton;
	LinearLayout optionPanel;
	private GridView gridView;
	AutoWallpaperSettingAdapter gridAdapter;
	
	List<String> fileNames = new ArrayList();

	ArrayList selectedItems = new ArrayList();
	/**
	 * Stays -1 until loadSelectedItems sets it on its first call, when selectedItems is still
	 * empty; showOption cannot take -1.
	 */
	int currentOption = -1;
	
	private boolean wasPaused = false;
	/**
	 * While true, Back leaves edit mode before doing anything else.
	 */
	boolean editing = false;
	
	void confirmDelete(final String fileName) {

    	// Without storage permission no dialog is shown and nothing is deleted.
    	if(!PermissionUtils.checkStoragePermission(this))
    		return;

    	DialogManager.showDialog(this, getString(R.string.titlebar_main)
				, getString(R.string.setting_theme_delete_image)
				, new DeleteConfirmClickListener(this, fileName), new ActionClickListener(this));		
	}
	
	final void showOption(int option) {
		// option must be 0 to 5, the valid indexes of optionTitleIds.
		currentOptionButton.setText(optionTitleIds[option]);
	}
	
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new AutoWallpaperSettingBackListener(this));
		
		selectedArea = (LinearLayout)findViewById(R.id.ll_selected_area);
		
		selectAllButton = (Button) findViewById(R.id.btn_select_all);
		selectAllButton.setOnClickListener(new SettingSelectAllClickListener(this));
		
		editButton = (Button) findViewById(R.id.btn_edit);
		editButton.setOnClickListener(new EditToggleClickListener(this));
		
		selectedCountText = (TextView) findViewById(R.id.tv_selected_cnt);
		
		currentOptionButton = (Button)findViewById(R.id.auto_option_current);
		currentOptionButton.setOnClickListener(new IntervalClickListener(this));
		
		bottomArea = (LinearLayout)findViewById(R.id.auto_bottom);
		
		cancelButton = (Button) findViewById(R.id.auto_bottom_cancel);
		cancelButton.setOnClickListener(new CloseClickListener(this));
		
		okButton = (Button) findViewById(R.id.auto_bottom_ok);
		okButton.setOnClickListener(new SaveClickListener(this));
		
		Typeface tf = Typeface.createFromAsset(getAssets(), "font/SKPGo_M.ttf");
		
		TextView tv = (TextView) findViewById(R.id.auto_top_title);
		tv.setTypeface(tf);
		tv.setPaintFlags(tv.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
		
		tv = (TextView) findViewById(R.id.auto_top_description);
		tv.setTypeface(tf);
		tv.setPaintFlags(tv.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
		
		tv = (TextView) findViewById(R.id.auto_top_sub_description);
		tv.setTypeface(tf);
		
		selectedCountText.setTypeface(tf);
		selectedCountText.setPaintFlags(selectedCountText.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
		
		selectAllButton.setTypeface(tf);
		selectAllButton.setPaintFlags(selectAllButton.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
		
		editButton.setTypeface(tf);
		editButton.setPaintFlags(editButton.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
		
		tv = (TextView) findViewById(R.id.auto_option_title1);
		tv.setTypeface(tf);
		tv.setPaintFlags(tv.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
		
		currentOptionButton.setTypeface(tf);
		
		cancelButton.setTypeface(tf);
		okButton.setTypeface(tf);
	}

	private void loadFileList() {
		File file = new File(CacheConfig.rootDir);
		// Cleared first, so an empty or missing directory leaves only the four padding entries.
		fileNames.clear();
		if(file.exists() == true) {
			ArrayList namesArray = new ArrayList();
			
			try {
				// A null listing makes Arrays.asList throw; the catch leaves namesArray empty.
				namesArray = new ArrayList(Arrays.asList(file.list(new CacheFileFilter())));
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			
			if(namesArray.size() > 0) {
				fileNames = namesArray;
			}
		}
		else {
			file.mkdir();
		}
		// one leading and three trailing non-image cells of the grid
		fileNames.add(0, "TYPE_MORE");
		fileNames.add("");
		fileNames.add("");
		fileNames.add("");
	}
	
	private void loadSelectedItems() {
		// Preferences are read only when nothing is selected yet, so picks added in
		// onActivityResult survive the reload in onResume.
		if(selectedItems.size() == 0) {
			ArrayList items = AppUtils.splitByComma(userManager.getString("SP_AUTO_BG_ITEMS", ""));
			selectedItems.clear();
			for(String item : (ArrayList<String>)items) {
				if(!item.equals("")) {
					// Stored names are relative to CacheConfig.rootDir; entries whose file is gone
					// are dropped.
					File tempFile = new File(CacheConfig.rootDir+item);
					if(tempFile.exists()) {
						Logger.log("@@@@@ getSelectedImageItems / tempFile : "+CacheConfig.rootDir+item);
						
						selectedItems.add(item);
						
					}
					Logger.log("@@@@@ getSelectedImageItems / selectedItems.size() : "+selectedItems.size());
				}
			}
			Logger.log("@@@@@ selectedItems.size() : "+selectedItems.size());
			// With zero or one surviving item the repeating alarm is cancelled and the disable
			// option is shown; otherwise the stored interval index is used, defaulting to 4.
			if(selectedItems.size() < 2) {
				WallpaperAlarm.cancelAlarm();
				currentOption = 5;	// disable
			}
			else {
				currentOption = userManager.getInt("SP_AUTO_BG_INTERVAL", 4);
			}
		}
		
		showOption(currentOption);
	}
	
	private void initGrid() {
		gridView = (GridView) findViewById(R.id.auto_grid);
		gridView.setOnScrollListener(new HideOnScrollListener(this));
		gridAdapter = new AutoWallpaperSettingAdapter(this, this);
		gridView.setAdapter(gridAdapter);
		updateSelectedCount();
		updateSelectAll();
	}
	
	final void updateSelectedCount() {
		// Shows selected/total, e.g. 2 selected among 5 images (fileNames size 9) reads "2/5".
		selectedCountText.setText(String.valueOf(selectedItems.size())+"/"+String.valueOf(fileNames.size()-4));
	}
	
	final void updateSelectAll() {
		// Holds the total number of images, the list size minus the four padding entries; with 5
		// images and 5 selected the button is on, and with no images it stays off.
		int countUnselected = fileNames.size() - 4;
		if(countUnselected > 0 && countUnselected == selectedItems.size())
			selectAllButton.setSelected(true);
		else
			selectAllButton.setSelected(false);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The gallery pick copies the chosen file into the cache directory under its own name and
		// selects it; a null Intent or a failed lookup throws and is caught below.
		if(requestCode == 769) {
			Logger.log("@@@@@ AutoWallpaperSettingActivity / PICK_FROM_GALLERY");
			
			try {
				File file = AppUtils.getFileFromUri(this, data.getData());
				String fileName = file.getName();
				if(file.exists() == true) {
					// A name already in the listing is rejected, even if the picked file sits in
					// another folder.
					if(fileNames.indexOf(fileName) > -1) {
						Toast.makeText(this, R.string.already_exists_image, Toast.LENGTH_SHORT).show();
					}
					else {
						if(AppUtils.copyFile(file, CacheConfig.rootDir+fileName)) {
							selectedItems.add(fileName);
							// The copied name enters fileNames only when onResume reloads the
							// listing after this call.
							gridAdapter.notifyDataSetChanged();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else if(requestCode == 771) {
			// This result only refreshes the grid.
			if(gridAdapter != null)
				gridAdapter.notifyDataSetChanged();
		}
		else if(requestCode == 772) {
			Logger.log("@@@@@ AutoWallpaperSettingActivity / PICK_FROM_RECOMMEND");
			if(data == null)
				Logger.log("@@@@@ data is null");
			// Names under DOWNLOAD_IMG_LIST are added whatever the result code; a null Intent adds
			// nothing.
			if(data != null) {
				ArrayList recommendItems = data.getStringArrayListExtra("DOWNLOAD_IMG_LIST");
				for(Object o : recommendItems) {
					selectedItems.add((String)o);
				}
				gridAdapter.notifyDataSetChanged();
			}
		}
		else if(requestCode == 773) {
			Logger.log("@@@@@ AutoWallpaperSettingActivity / PICK_FROM_TWALLPAPER");
			if(data == null)
				Logger.log("@@@@@ data is null");
			if(data != null) {
				ArrayList downloadedImages = data.getStringArrayListExtra("DOWNLOAD_IMG_LIST");
				Logger.log("@@@@@ list.size() : "+downloadedImages.size());
				
				for(Object o : downloadedImages) {
					selectedItems.add((String)o);
				}
				Logger.log("@@@@@ list.size() : "+downloadedImages.size());
				gridAdapter.notifyDataSetChanged();
			}
		}
		
		// Any result that leaves two or more images selected switches the interval to index 4,
		// replacing the earlier choice or the disable option.
		if(selectedItems.size() > 1) {
			currentOption = 4;
			showOption(currentOption);
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back unwinds one layer at a time: edit mode first, then the option panel, and only then
		// the activity.
		if(editing) {
			editing = false;
			editButton.setText(getString(R.string.btn_edit_text));
			editButton.setSelected(false);
			selectedArea.setVisibility(View.VISIBLE);
			selectAllButton.setVisibility(View.VISIBLE);
			bottomArea.setVisibility(View.VISIBLE);
			gridAdapter.notifyDataSetChanged();
		}
		else if(optionPanel != null && optionPanel.isShown()) {
			optionPanel.setVisibility(View.GONE);
		}
		else
			super.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auto_wallpaper_setting);
		
		// initViews must run first, because the load and grid steps write into the views it
		// looks up.
		initViews();
		loadFileList();
		loadSelectedItems();
		initGrid();
		
		// Its result is ignored, so the screen stays up whether or not the permission is granted.
		PermissionUtils.checkStoragePermission(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		wasPaused = true;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Only a resume after a pause reloads, since onCreate already loaded once.
		if(wasPaused) {
			loadFileList();
			loadSelectedItems();
			if(gridAdapter != null) {
				gridAdapter.notifyDataSetChanged();
				updateSelectedCount();
			}
		}
		wasPaused = false;
	}
}
