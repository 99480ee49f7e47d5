/*
 * Animation listener whose constructor ignores the activity it receives and which keeps only the
 * inherited no-op callbacks.
 */
package com.cysanix.launcher.theme;

import com.cysanix.launcher.theme.listener.EmptyAnimationListener;

/**
 * Listener of the enter animation; the request is posted on its own, so nothing is done at its ends.
 */
class EnterAnimationListener extends EmptyAnimationListener {

    EnterAnimationListener(ProgressActivity activity) {
    }
}
