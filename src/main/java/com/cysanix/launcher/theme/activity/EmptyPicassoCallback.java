/*
 * Picasso load callback for the full-size image screen that ignores both success and error.
 */
package com.cysanix.launcher.theme.activity;

class EmptyPicassoCallback implements com.squareup.picasso.Callback {
    final FullSizeImageActivity activity;

    EmptyPicassoCallback(FullSizeImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError() {
    }
}
