/*
 * Downloads one recommended wallpaper image in the background into CacheConfig.rootDir and reports
 * back to AutoWallpaperRecommendActivity through its shared counters and lists. onPreExecute runs
 * first on the UI thread to derive the file name and record it in the activity's fileNames.
 * doInBackground then calls download, which streams the image to disk while publishing percent
 * progress. onPostExecute passes the result to onDownloadComplete, which advances pendingCount and
 * doneCount, removes the task from the activity, and records the file if it exists with nonzero
 * size. When doneCount reaches batchSize, it also closes the progress dialog and reloads the list.
 */
package com.cysanix.launcher.theme.activity;

import android.os.AsyncTask;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.cache.CacheConfig;
import com.cysanix.launcher.theme.util.AppUtils;
import com.cysanix.launcher.theme.util.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

class FileDownloadTask extends AsyncTask {
	/**
	 * Last path segment of imageUrl, set in onPreExecute; download and onDownloadComplete both
	 * build the target path from it, so it must be set before either runs.
	 */
	private String fileName;
	private boolean downloading = false;
	String imageUrl;
	final AutoWallpaperRecommendActivity activity;

	public FileDownloadTask(AutoWallpaperRecommendActivity activity, String url) {

		this.activity = activity;
		imageUrl = url;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * Fetches imageUrl rather than the passed strings and writes it to CacheConfig.rootDir plus
	 * fileName.
	 */
	protected String download(String... aurl) {

		Logger.log("@@@@@ [AutoWallpaperRecommendActivity] FileDownloadAsyncTask");
		Logger.log("@@@@@ [AutoWallpaperRecommendActivity] imageUrl : " + imageUrl);
		InputStream input = null;
		OutputStream output = null;
		try {
			URL url = new URL(imageUrl);
			URLConnection conn = url.openConnection();
			conn.connect();
			// Makes sure the storage directory exists before the output file is opened below.
			AppUtils.ensureStorageDir();

			int fileLength = conn.getContentLength();
			// download the file
			input = new BufferedInputStream(url.openStream(), 8192);
			output = new FileOutputStream(CacheConfig.rootDir + fileName);

			long total = 0;
			int count;
			byte data[] = new byte[1024];
			while ((count = input.read(data)) != -1) {
				// Percent is total*100/fileLength in long arithmetic, multiplied before dividing
				// so the fraction is not lost; e.g. after 512 of 2048 bytes it is 25.
				total += count;
				// publishing the progress....
				String[] progress = {
					String.valueOf(
						(int) ((total * 100) / fileLength)
					)
				};

				publishProgress(progress);
				output.write(data, 0, count);
			}

			output.flush();
			File downloadFile = new File(CacheConfig.rootDir + fileName);
			AppUtils.addFileToGallery(activity, downloadFile);

		} catch (Exception e) {
			e.printStackTrace();
			// A partial file would pass the size check in onDownloadComplete.
			if (output != null)
				new File(CacheConfig.rootDir + fileName).delete();
		} finally {
			try {
				if (output != null)
					output.close();
				if (input != null)
					input.close();
			} catch (Exception e) {
			}
		}
		return null;

	}

	@Override
	protected void onPostExecute(Object result) {
		onDownloadComplete((String) result);
	}

	@Override
	protected void onPreExecute() {
		downloading = true;
		String[] urls = imageUrl.split("/");
		// Splitting a path like a/b/c.jpg on slashes and taking the last piece gives c.jpg, which
		// is also recorded in the activity's fileNames.
		fileName = urls[urls.length - 1];
		activity.fileNames.add(fileName);
	}

	@Override
	protected void onProgressUpdate(Object... progress) {
		updateProgress((String[]) progress);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return download((String[]) params);
	}

	protected void onDownloadComplete(String s) {
		// These counters are shared by every task in a batch; this runs on the UI thread through
		// onPostExecute, so tasks do not update them concurrently.
		activity.pendingCount--;
		activity.doneCount++;

		Animation anim = AnimationUtils.loadAnimation(activity, R.anim.anim_scaleup);
		anim.setAnimationListener(new DownloadDoneAnimationListener(this));

		activity.removeDownloadTask(imageUrl);

		File file = new File(CacheConfig.rootDir + fileName);
		// Only a file that exists with nonzero length counts as downloaded, yet the counters above
		// advance for failed tasks too, so a batch still completes.
		if (file.exists() && file.length() > 0) {
			activity.downloadedImages.add(fileName);
			// register added image to media scanner
			AppUtils.addFileToGallery(activity, file);
		}

		// download complete
		if (activity.batchSize <= activity.doneCount) {
			// All downloads count as done once doneCount reaches batchSize. The toast and
			// list reload happen only if the progress dialog is still showing.
			activity.downloading = false;
			if (activity.progressDialog != null
					&& activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
				Toast.makeText(activity, activity.getString(R.string.recommend_theme_download_done), Toast.LENGTH_SHORT).show();
				activity.loadFileList();
				activity.updateSelectAll();
			}
		}
	}

	protected void updateProgress(String... progress) {
	}

	public boolean isDownloading() {
		return downloading;
	}

}
