/*
 * Decodes the image at a content URI into wallpaper.bitmap off the UI thread, then reports back
 * through the wallpaper handler. A first stream is read only to compute a sample size against a
 * 1024 by 1024 target. A second stream is then decoded while a DecodeTimeoutThread cancels the
 * decode after six seconds. A null bitmap schedules the error dialog half a second later;
 * otherwise PicasaSuccessTask calls onImageLoaded.
 */
package com.cysanix.launcher.theme.crop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.IOException;

class PicasaDecodeTask implements Runnable {

	
	private final Uri uri;

	PicasaDecodeTask(CropWallpaper cropWallpaper, Uri uri) {
		wallpaper = cropWallpaper;
		this.uri = uri;
	}

	final CropWallpaper wallpaper;

	public void run() {
		try {
			BufferedInputStream boundsStream = new BufferedInputStream(
					wallpaper.contentResolver.openInputStream(uri), 16384);

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inScaled = false;
			// RGB_565 stores two bytes per pixel, half as many as ARGB_8888.
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inDither = true;

			if (boundsStream != null) {
				options.inSampleSize = CropWallpaper.computeSampleSize(boundsStream,
						1024, 1024);
				// The size check consumes this stream, so the image is reopened for the real
				// decode.
				boundsStream.close();

				BufferedInputStream imageStream = new BufferedInputStream(
						wallpaper.contentResolver.openInputStream(uri), 16384);

				if (imageStream != null) {
					options.inDither = false;
					options.inJustDecodeBounds = false;
					// The timeout thread holds the same options object, so its requestCancelDecode
					// aborts this decodeStream call, which then returns null.
					Thread thread = new DecodeTimeoutThread(this,
							"BitmapTimeoutThread", options);
					thread.start();
					try {
						wallpaper.bitmap = BitmapFactory.decodeStream(
								imageStream, null, options);
					} finally {
						imageStream.close();
					}
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}

		// bitmap is still null after an I/O error, out of memory or a cancelled decode.
		if (wallpaper.bitmap == null) {
			Log.w("CropImage", "Picasa bitmap decode fail with " + uri);
			wallpaper.handler.postDelayed(new PicasaErrorDialogTask(this), 500L);
		} else {
			wallpaper.handler.post(new PicasaSuccessTask(this));
		}
	}
}
