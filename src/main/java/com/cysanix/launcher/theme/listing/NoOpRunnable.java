/*
 * Does nothing when run; FileScanTask posts one to the UI thread.
 */
package com.cysanix.launcher.theme.listing;

class NoOpRunnable implements Runnable {

    final FileScanTask task;

    NoOpRunnable(FileScanTask task) {
        this.task = task;
    }

    @Override
    public void run() {
    }
}
