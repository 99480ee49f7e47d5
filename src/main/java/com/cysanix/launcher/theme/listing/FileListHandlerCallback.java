/*
 * Redraws DownloadFragment's grid when FileScanTask posts its message. Returning false also lets
 * Handler.handleMessage run.
 */
package com.cysanix.launcher.theme.listing;

import android.os.Handler;
import android.os.Message;

class FileListHandlerCallback implements Handler.Callback {

    final DownloadFragment fragment;
    FileListHandlerCallback(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {

        fragment.imageAdapter.notifyDataSetChanged();
        return false;
    }
}
