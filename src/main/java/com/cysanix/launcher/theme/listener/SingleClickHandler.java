/*
 * Delayed message target for DoubleClickListener. It holds the clicked view and calls
 * onSingleClick when the delay ends, unless the owner's isDoubleClick flag is set by then.
 */
package com.cysanix.launcher.theme.listener;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class SingleClickHandler extends Handler {

    final DoubleClickListener owner;
    private final View view;

    SingleClickHandler(DoubleClickListener listener, View v) {
        this.owner = listener;
        this.view = v;
    }

    @Override
    public void handleMessage(Message msg) {
        // Checked when the delay ends, so a second click in the meantime suppresses the
        // single-click callback.
        if (!this.owner.isDoubleClick) {
            this.owner.onSingleClick(this.view);
        }
    }
}
