/*
 * Runnable that holds a DownloadWallpaperTask, but its run method does nothing.
 */
package com.cysanix.launcher.theme;

class WallpaperPreloader implements Runnable {

    final DownloadWallpaperTask mTask;

    WallpaperPreloader(DownloadWallpaperTask task) {
        mTask = task;
    }


    @Override
    public void run() {
    }
}
