/*
 * Serves as the Picasso callback for each thumbnail load that LikeAdapter starts; success and
 * failure both leave the row as it is.
 */
package com.cysanix.launcher.theme.listing;

// Image load results are ignored
class ImageLoadCallback implements com.squareup.picasso.Callback {
    final LikeAdapter owner;

    ImageLoadCallback(LikeAdapter adapter) {
        owner = adapter;
    }

    public final void onSuccess() {
    }

    public final void onError() {
    }
}
