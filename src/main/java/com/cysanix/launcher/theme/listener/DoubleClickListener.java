/*
 * Each click stamps lastClickTime. A click within 300 ms of the previous one is reported at once
 * as a double. Any other click schedules a SingleClickHandler, which reports a single only if no
 * double arrived before the delay ended.
 */
package com.cysanix.launcher.theme.listener;

import android.os.Message;
import android.view.View;

/**
 * Tells single from double clicks; only the double is reported from onClick, while the single
 * arrives later through SingleClickHandler.
 */
abstract public class DoubleClickListener implements View.OnClickListener {

    /**
     * Starting at 0 makes the first click a single.
     */
    private long lastClickTime = 0;
    boolean isDoubleClick = false;

    /**
     * A click within 300 ms of the last one is a double; otherwise a message rechecks the flag 300
     * ms later.
     */
    private boolean checkDoubleClick(View v) {
        long now = System.currentTimeMillis();
        if (now - this.lastClickTime <= 300) {
            this.isDoubleClick = true;
        } else {
            this.isDoubleClick = false;
            new SingleClickHandler(this, v).sendMessageDelayed(new Message(), 300);
        }
        // The stamp is updated on every click, so clicks at 0, 200 and 400 ms give two doubles and
        // cancel the first click's pending single.
        this.lastClickTime = now;

        return isDoubleClick;
    }

    abstract public void onSingleClick(View v);

    abstract public void onDoubleClick(View v);

    @Override
    public void onClick(View v) {
        this.checkDoubleClick(v);

        if (isDoubleClick) {
            this.onDoubleClick(v);
        }
    }
}
