/*
 * Receives the one Message a ThemeRequest fills in with its outcome.
 */
package com.cysanix.launcher.theme.network;

import android.os.Message;

public interface ResultCallback {

    public void deliver(Message msg);

}
