/*
 * DetailSaveWallpaperRunnable posts this runnable to the UI thread before its download; its run
 * method does nothing.
 */
package com.cysanix.launcher.theme.activity;

class DetailPlaceholderRunnable implements Runnable {
    final DetailSaveWallpaperRunnable task;

    DetailPlaceholderRunnable(DetailSaveWallpaperRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
    }
}
