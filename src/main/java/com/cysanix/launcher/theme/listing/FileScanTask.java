/*
 * Runs on its own thread, started from loadFileList. It adds each cached file's path to the
 * gallery through AppUtils, then messages the fragment's handler so the grid is redrawn.
 */
package com.cysanix.launcher.theme.listing;

import android.app.Activity;
import android.os.Message;

import com.cysanix.launcher.theme.cache.CacheConfig;
import com.cysanix.launcher.theme.util.AppUtils;

import java.util.ArrayList;

class FileScanTask implements Runnable {

    final DownloadFragment fragment;
    // Taken on the main thread, since the fragment loses its activity if the user leaves mid-scan.
    private final Activity activity;
    public FileScanTask(DownloadFragment fragment) {
        this.fragment = fragment;
        this.activity = fragment.getActivity();
    }

    @Override
    public void run() {

        activity.runOnUiThread(new NoOpRunnable(this));
        
        // The field is read once when the loop starts, so a list swapped in by a later
        // loadFileList leaves this pass unchanged.
        for(String filename: (ArrayList<String>) fragment.fileNames) {
            AppUtils.addPathToGallery(activity, CacheConfig.rootDir + filename);
        }
        
        Message msg = new Message();
        fragment.handler.sendMessage(msg);
    }
}
