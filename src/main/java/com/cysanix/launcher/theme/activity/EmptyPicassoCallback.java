package com.cysanix.launcher.theme.activity;

/**
 * Both overrides are empty, so every result passed to this instance is ignored.
 */
class EmptyPicassoCallback implements com.e.b.m {
    final FullSizeImageActivity activity;

    EmptyPicassoCallback(FullSizeImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
    }

    @Override
    public void b() {
    }
}
