/*
 * Opens ImageDetailLocalActivity for a downloaded file, marking the request as local and passing
 * the file Uri as a string under the image-path key.
 */
package com.cysanix.launcher.theme.listing;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cysanix.launcher.theme.activity.ImageDetailLocalActivity;

class LocalImageClickListener implements View.OnClickListener {

    final DownloadAdapter adapter;
    /**
     * This is a file Uri that DownloadAdapter builds from CacheConfig.rootDir and the file name.
     */
    private final Uri uri;

    LocalImageClickListener(DownloadAdapter adapter, Uri uri) {
        this.adapter = adapter;
        this.uri = uri;
    }

    @Override
    public void onClick(View v) {
        
        Intent intent = new Intent(adapter.fragment.getActivity(), ImageDetailLocalActivity.class);
        intent.putExtra("IMAGE_DETAIL_IS_LOCAL", true);
        intent.putExtra("IMAGE_DETAIL_IMAGE_PATH", uri.toString());
        adapter.fragment.startActivity(intent);
    }
}
