/*
 * Background task that downloads imageUrl and re-encodes it as JPEG at quality 100 into a new file
 * under CacheConfig.rootDir named from the current time. It stores that file as the activity's
 * localFile and then messages the activity's handler.
 */
package com.cysanix.launcher.theme.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.cysanix.launcher.theme.cache.CacheConfig;
import com.cysanix.launcher.theme.util.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

class LocalSaveWallpaperRunnable implements Runnable {
    final ImageDetailLocalActivity activity;
    String imageUrl;

    public LocalSaveWallpaperRunnable(ImageDetailLocalActivity activity, String url) {
        this.activity = activity;
        this.imageUrl = url;
    }

    @Override
    public void run() {
        this.activity.runOnUiThread(new LocalPlaceholderRunnable(this));
        try {
            Bitmap bm = AppUtils.downloadBitmap(this.imageUrl);
            long d = System.currentTimeMillis();
            ByteArrayOutputStream bab = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bab);
            this.activity.localFile = new File(CacheConfig.rootDir + "/imagnet_" + d + ".jpg");
            this.activity.localFile.createNewFile();
            FileOutputStream out = new FileOutputStream(this.activity.localFile);
            try {
                out.write(bab.toByteArray());
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The handler is messaged whether or not the save succeeded.
        Message m = new Message();
        this.activity.handler.sendMessage(m);
    }
}
