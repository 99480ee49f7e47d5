package com.cysanix.launcher.theme.activity;

import android.view.View;

/**
 * Every callback is empty and the switch has no cases.
 */
class SharePanelListener implements android.support.v4.widget.h {
    final ImageDetailShareActivity activity;

    SharePanelListener(ImageDetailShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(View view, float slideOffset) {
    }

    @Override
    public void a(int newState) {
        switch (newState) {
        }
    }

    @Override
    public void a(View view) {
    }

    @Override
    public void b(View view) {
    }
}
