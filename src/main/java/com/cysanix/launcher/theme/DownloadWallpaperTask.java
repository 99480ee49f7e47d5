/*
 * Caches the current wallpaper bitmap through WallpaperUtils before anything else happens. It then
 * fetches the image at imageUrl with AppUtils.downloadBitmap and passes it to
 * WallpaperUtils.setWallpaperFromBitmap, so the cache is filled even when the download later
 * fails.
 */
package com.cysanix.launcher.theme;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.cysanix.launcher.theme.util.AppUtils;
import com.cysanix.launcher.theme.util.WallpaperUtils;

/**
 * Keeps the current wallpaper for the undo button, then downloads the chosen image and sets it as
 * the wallpaper. Runs on its own thread and touches no view.
 */
class DownloadWallpaperTask implements Runnable {

    final ProgressActivity activity;
    private final String imageUrl;

    DownloadWallpaperTask(ProgressActivity activity, String imageUrl) {
        this.activity = activity;
        this.imageUrl = imageUrl;
    }

    @Override
    public void run() {
        Drawable current = activity.peekWallpaper();
        // Only a BitmapDrawable has a bitmap to keep; any other wallpaper drawable, or none,
        // leaves the cache as it was.
        if (current instanceof BitmapDrawable) {
            WallpaperUtils.setCachedBitmap(((BitmapDrawable) current).getBitmap());
        }
        Bitmap bitmap = AppUtils.downloadBitmap(imageUrl);
        // A failed download leaves the wallpaper as it was; the toast for a missing bitmap needs
        // the main thread.
        if (bitmap != null) {
            WallpaperUtils.setWallpaperFromBitmap(activity.getApplicationContext(), bitmap);
        }
    }
}
