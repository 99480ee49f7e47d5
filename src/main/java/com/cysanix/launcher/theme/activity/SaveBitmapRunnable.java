/*
 * Downloads a bitmap from url, saves it as a full-quality JPEG under CacheConfig.rootDir, and
 * reports to the detail screen's handler through an empty Message.
 */
package com.cysanix.launcher.theme.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.cysanix.launcher.theme.cache.CacheConfig;
import com.cysanix.launcher.theme.util.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

class SaveBitmapRunnable implements Runnable {
	final ImageDetailShareActivity activity;
	String url;

	public SaveBitmapRunnable(ImageDetailShareActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	public void run() {
		activity.runOnUiThread(new PlaceholderRunnable(this));
		try {
			Bitmap bitmap = AppUtils.downloadBitmap(url);
			long l = System.currentTimeMillis();
			ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
			// Quality 100 is the highest JPEG setting.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytearrayoutputstream);
			// The name uses the current millis; for example, 12345 gives imagnet_12345.jpg, so
			// saves made in different milliseconds don't collide.
			activity.downloadedFile = new File(CacheConfig.rootDir + "/imagnet_" + l + ".jpg");
			activity.downloadedFile.createNewFile();
			// try-with-resources closes the stream even when the write fails.
			try (FileOutputStream out = new FileOutputStream(activity.downloadedFile)) {
				out.write(bytearrayoutputstream.toByteArray());
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			// An earlier image's file must not be offered in place of this one.
			activity.downloadedFile = null;
		}
		// Sent even when the save failed. downloadedFile is then null.
		Message message = new Message();
		activity.handler.sendMessage(message);
	}
}
