/*
 * Declares a single callback, onBack, that implementers run to handle a back action.
 */
package com.cysanix.launcher.theme.activity;

public interface BackPressListener {
    void onBack();
}
