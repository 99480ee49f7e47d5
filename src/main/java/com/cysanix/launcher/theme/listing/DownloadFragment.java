package com.cysanix.launcher.theme.listing;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.cache.CacheConfig;
import com.cysanix.launcher.theme.util.CacheFileFilter;
import com.cysanix.launcher.theme.util.Logger;
import com.cysanix.launcher.theme.util.PermissionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Grid of the files in CacheConfig.rootDir, reloaded on each onResume when storage permission is held.
 */
public class DownloadFragment extends BaseFragment {

    private GridView gridView;
	private boolean resumed;
	private boolean paused = false;
	
	ArrayList fileNames;
	DownloadAdapter imageAdapter;
    Handler handler = new Handler(new FileListHandlerCallback(this));

	/**
	 * Rebuilds fileNames from the files CacheFileFilter accepts. If the directory is missing, it is
	 * created and the list stays empty.
	 */
	private void loadFileList() {
        
    	File rootDir = new File(CacheConfig.rootDir);
    	// A new list, since a scan thread from an earlier resume may still be going over the old one.
    	fileNames = new ArrayList();
    	
        if (rootDir.exists()) {
        	
			ArrayList names = new ArrayList();
			
			try {
				// If list returns null, Arrays.asList throws. The catch then leaves names empty,
				// so nothing is shown.
				names = new ArrayList(Arrays.asList(rootDir.list(new CacheFileFilter())));
				
			} catch (Exception e) {
            	e.printStackTrace();
            }
			
			if(names.size() > 0) {
				
				// fileNames is replaced only when files were found, and the scan thread then goes
				// over those names.
				fileNames = names;
	            FileScanTask scanTask = new FileScanTask(this);
	            new Thread(scanTask).start();
	        }
        } else {
        	
        	// mkdir creates only the last directory, so the parent must already exist.
        	rootDir.mkdir();
        }
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// fileNames must exist before the adapter is created, because the adapter reads its size.
		fileNames = new ArrayList();
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_download, container, false);
        gridView = (GridView) rootView.findViewById(R.id.gridview);

        ViewGroup.MarginLayoutParams gridListMarginMarginLayoutParams = (ViewGroup.MarginLayoutParams) gridView.getLayoutParams();
        // The margins and spacing come from integer resources and are used as raw pixels.
        gridListMarginMarginLayoutParams.setMargins(getResources().getInteger(R.integer.main_grid_margin), 0, getResources().getInteger(R.integer.main_grid_margin), 0);
        gridView.setLayoutParams(gridListMarginMarginLayoutParams);

        gridView.setVerticalSpacing(getResources().getInteger(R.integer.main_grid_item_space));
        gridView.setHorizontalSpacing(getResources().getInteger(R.integer.main_grid_item_space));

        gridView.setOnScrollListener(new FileListScrollListener(this));

        imageAdapter = new DownloadAdapter(this, R.layout.item_download);
        gridView.setAdapter(imageAdapter);

        return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
	}

    @Override
    public void onResume() {
        
    	super.onResume();
    	
        Logger.log("##### DownloadFragment / onResume() 1");
        
		if (imageAdapter != null) {
			
			Logger.log("##### DownloadFragment / onResume() 2");
			
			// The permission prompt fires only if onPause ran before any onResume finished, because resumed is
			// set at the end of the first j.
			if (paused && !resumed) {
				PermissionUtils.checkStoragePermission(getActivity());
			}
			
			// Without permission the list keeps its previous contents.
			if(PermissionUtils.hasStoragePermission(getActivity(), false)) {
				
				loadFileList();
				imageAdapter.notifyDataSetChanged();
			}
		}
		
    	resumed = true;
    }

	@Override
	public void onPause() {
		
		super.onPause();
		Logger.log("##### DownloadFragment / onPause() 1");
		paused = true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
