/*
 * Downloads one image for ImageSelectActivity into CacheConfig.rootDir, names the file after the
 * last segment of its URL, and registers it with the gallery. onPreExecute sets fileName on the UI
 * thread before doInBackground reads it. onDownloadFinished judges success only by the saved file,
 * not by the null result.
 */
package com.cysanix.launcher.theme.activity;

import android.os.AsyncTask;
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

class ImageDownloadTask extends AsyncTask {
	private String fileName;
	private String url;

	final ImageSelectActivity activity;

	public ImageDownloadTask(ImageSelectActivity theActivity, String theUrl) {
		super();
		activity = theActivity;
		url = theUrl;
	}

	protected String downloadFile(String... params) {
		String NEW_IMAGE_URL = "https://pics.imagehost.example/imagnet/-//";
		// url must contain at least two "//", or indexing [2] throws before the try. The text
		// after the second "//" is appended to the new base.
		String s = NEW_IMAGE_URL + url.split("//")[2];
		Logger.log("@@@@@ [ImageSelectActivity] FileDownloadAsyncTask");
		Logger.log("@@@@@ [ImageSelectActivity] newImagePath : " + s);

		InputStream input = null;
		OutputStream output = null;
		try {
			URL _url = new URL(s);
			URLConnection connection = _url.openConnection();
			connection.connect();

			AppUtils.ensureStorageDir();

			int fileLength = connection.getContentLength();
			input = new BufferedInputStream(_url.openStream(), 8192);
			output = new FileOutputStream(CacheConfig.rootDir + fileName);
			byte data[] = new byte[1024];
			long total = 0;
			int count;
			while ((count = input.read(data)) != -1) {
				total += count;

				// This is the percentage of bytes read so far; for example, 512 of 2048 bytes
				// gives 25.
				publishProgress(new String[] { ""+(int)(total*100/fileLength) });

				output.write(data, 0, count);
			}

			output.flush();
			// The gallery registration runs only after the whole body is written and flushed.
			AppUtils.addFileToGallery(activity, new File(CacheConfig.rootDir+fileName));
		} catch (Exception e) {
			e.printStackTrace();
			// A partial file would pass the size check in onDownloadFinished.
			if (output != null)
				new File(CacheConfig.rootDir+fileName).delete();
		} finally {
			try {
				if (output != null)
					output.close();
				if (input != null)
					input.close();
			} catch (Exception ignored) {
			}
		}
		return null;
	}

	protected void onDownloadFinished(String result) {
		File file = new File(CacheConfig.rootDir+fileName);
		// Success is judged from the file on disk; for example, a zero-length file counts as
		// failed.
		boolean downloaded = file.exists() && file.length()>0;

		if(activity.loadingDialog!=null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		String msg = activity.getString(R.string.recommend_theme_download_failed);
		if(downloaded) {
			msg = activity.getString(R.string.recommend_theme_download_done);
		}

		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		if(downloaded) {
			activity.selectedImages.add(fileName);
		}
		// The screen goes back after the toast, and a successful file name is already in
		// selectedImages by then.
		activity.onBackPressed();
	}

	/**
	 * Progress values from publishProgress end here and are not shown.
	 */
	protected void updateProgress(String... progress) {

	}

	@Override
	protected Object doInBackground(Object[] params) {
		return downloadFile((String[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onDownloadFinished((String)result);
	}

	@Override
	protected void onPreExecute() {
		String[] tmp = url.split("/");
		// For a url ending in "/x/photo.jpg", the name is "photo.jpg".
		fileName = tmp[tmp.length-1];
	}

	@Override
	protected void onProgressUpdate(Object[] values) {
		updateProgress((String[])values);
	}
}
