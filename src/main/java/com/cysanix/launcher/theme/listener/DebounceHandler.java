package com.cysanix.launcher.theme.listener;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class DebounceHandler extends Handler {

    final DebounceClickListener owner;
    private final View view;

    DebounceHandler(DebounceClickListener listener, View v) {
        this.owner = listener;
        this.view = v;
    }

    @Override
    public void handleMessage(Message msg) {
        // Checked when the delay ends, so a second click in the meantime suppresses the
        // single-click callback.
        if (!((DebounceClickListener) this.owner).isDoubleClick) {
            this.owner.onSingleClick(this.view);
        }
    }
}
