/*
 * Starts every queued download of the recommend screen in one batch, after checking the network
 * and storage permission. It shows a blocking progress dialog and sets batch counters that the
 * download tasks share through the activity.
 */
package com.cysanix.launcher.theme.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.util.AppUtils;
import com.cysanix.launcher.theme.util.Logger;
import com.cysanix.launcher.theme.util.PermissionUtils;

import java.util.ArrayList;

class DownloadClickListener implements android.view.View.OnClickListener {
	final AutoWallpaperRecommendActivity activity;

	DownloadClickListener(AutoWallpaperRecommendActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		if (!AppUtils.isNetworkConnected(activity)) {
			Toast.makeText(activity, activity.getString(R.string.store_network_error1), Toast.LENGTH_SHORT).show();
			return;
		}
		if (!PermissionUtils.checkStoragePermission(activity)) {
			return;
		}
		Logger.log("@@@@@ taskList : " + activity.downloadTasks.size());
		Logger.log("@@@@@ isDownloading : " + activity.downloading);
		// The downloading flag keeps a second click from starting the batch twice, and an empty
		// task list does nothing.
		if (!activity.downloading && activity.downloadTasks.size() > 0) {
			activity.downloading = true;
			// batchSize and doneCount are set together for this batch, with doneCount starting at
			// 0 out of batchSize.
			activity.batchSize = activity.downloadTasks.size();
			activity.doneCount = 0;
			activity.progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.recommend_theme_download_now), true);
			for (FileDownloadTask fileDownloadTask: (ArrayList<FileDownloadTask>) activity.downloadTasks) {
				// Tasks already running are skipped. Each other task starts 100 ms later through a
				// Handler bound to the UI thread that runs this click.
				if (!fileDownloadTask.isDownloading())
					(new Handler()).postDelayed(new DelayedStartRunnable(this, fileDownloadTask), 100L);
			}
			Logger.log("@@@@@ taskList.size() : " + activity.downloadTasks.size());
			Logger.log("@@@@@ mRecommendItems.size() : " + activity.recommendItems.size());
			Logger.log("@@@@@ mSelectedItems.size() : " + activity.selectedItems.size());
		}
	}
}
