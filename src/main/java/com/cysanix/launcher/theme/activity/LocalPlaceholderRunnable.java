/*
 * LocalSaveWallpaperRunnable posts this runnable to the UI thread before its download; its run
 * method does nothing.
 */
package com.cysanix.launcher.theme.activity;

class LocalPlaceholderRunnable implements Runnable {
    final LocalSaveWallpaperRunnable task;

    LocalPlaceholderRunnable(LocalSaveWallpaperRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
    }
}
