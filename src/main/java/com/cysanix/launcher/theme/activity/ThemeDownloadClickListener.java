/*
 * Starts downloading one grid image when it is tapped, after the network and storage permission
 * checks pass. A failed network check shows a short toast and stops.
 */
package com.cysanix.launcher.theme.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.model.ImageItem;
import com.cysanix.launcher.theme.util.AppUtils;
import com.cysanix.launcher.theme.util.PermissionUtils;

class ThemeDownloadClickListener implements android.view.View.OnClickListener {

	final ImageGridAdapter adapter;

	private final ImageItem item;

	ThemeDownloadClickListener(ImageGridAdapter adapter, ImageItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	public void onClick(View view) {
		if (!AppUtils.isNetworkConnected(adapter.activity)) {
			Toast.makeText(adapter.activity, adapter.activity.getString(R.string.store_network_error1), Toast.LENGTH_SHORT).show();
			return;
		}

		// Without permission, nothing starts and no dialog shows.
		if(PermissionUtils.checkStoragePermission(adapter.activity)) {
			// The dialog is stored on the activity because ImageDownloadTask dismisses it when the
			// download finishes.
			adapter.activity.loadingDialog = ProgressDialog.show(adapter.activity, "", adapter.activity.getString(R.string.recommend_theme_download_now), true);
			(new ImageDownloadTask(adapter.activity, item.imagePath)).execute(new String[] { "" });
		}
	}
}
