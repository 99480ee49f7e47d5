/*
 * Shows a last-item toast in the download grid when scrolling stops at the end of a list that is
 * not empty.
 */
package com.cysanix.launcher.theme.listing;

import android.widget.AbsListView;
import android.widget.Toast;

import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.util.Logger;

class FileListScrollListener implements AbsListView.OnScrollListener {

    final DownloadFragment fragment;
    boolean atEnd;

    FileListScrollListener(DownloadFragment fragment) {
        this.fragment = fragment;
        this.atEnd = false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This is true once the last visible cell reaches the end: a first index of 10 with 6
        // cells visible out of 16 gives 16 >= 16. An empty grid is never at the end.
        atEnd = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && atEnd && fragment.fileNames !=null && fragment.fileNames.size() > 0) 
        {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.msg_last_item), Toast.LENGTH_SHORT).show();
            Logger.log("@@@@@ LikeFragment / last image toast");
        }
    }
}
