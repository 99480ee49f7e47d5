/*
 * Background task that downloads the image at imageUrl and re-encodes it as JPEG at quality 100.
 * It writes the result to a new file under CacheConfig.rootDir named from the current time, and
 * records that file in localImageFile and tempFiles. Finally it sends a message to the activity's
 * callbackHandler.
 */
package com.cysanix.launcher.theme.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.cysanix.launcher.theme.cache.CacheConfig;
import com.cysanix.launcher.theme.util.AppUtils;
import com.cysanix.launcher.theme.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

class DetailSaveWallpaperRunnable implements Runnable {
    final ImageDetailActivity activity;
    String imageUrl;

    public DetailSaveWallpaperRunnable(ImageDetailActivity activity, String url) {
        this.activity = activity;
        this.imageUrl = url;
    }

    @Override
    public void run() {
        // Posts an empty runnable to the UI thread before the download starts.
        this.activity.runOnUiThread(new DetailPlaceholderRunnable(this));
        try {
            // A null bitmap would make compress throw, and the catch below handles that like any
            // other failure.
            Bitmap bm = AppUtils.downloadBitmap(this.imageUrl);
            Logger.log("@@@@@ ChangeWallpaperThread / imageUrl : " + this.imageUrl);
            // The millisecond time forms the name imagnet_ followed by the time and .jpg.
            long d = System.currentTimeMillis();
            ByteArrayOutputStream bab = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bab);
            this.activity.localImageFile = new File(CacheConfig.rootDir + "/imagnet_" + d + ".jpg");
            this.activity.localImageFile.createNewFile();
            // The file is listed in tempFiles before anything is written, so a file whose write
            // fails is still listed.
            this.activity.tempFiles.add(this.activity.localImageFile);
            FileOutputStream out = new FileOutputStream(this.activity.localImageFile);
            try {
                out.write(bab.toByteArray());
            } finally {
                // Closing in finally releases the stream even when write throws.
                out.close();
            }
        } catch (Exception e) {
            Logger.log("@@@@@ ChangeWallpaperThread / e.getMessage() : " + e.getMessage());
            e.printStackTrace();
            // An earlier image's file must not be offered to the crop screen in place of this one.
            this.activity.localImageFile = null;
        }
        // The handler is messaged whether or not the save succeeded; after a failure
        // localImageFile is null.
        Message m = new Message();
        this.activity.callbackHandler.sendMessage(m);
    }
}
