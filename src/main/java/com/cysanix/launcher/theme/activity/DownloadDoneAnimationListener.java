/*
 * Animation listener that drops the FileDownloadTask it is built with; its callbacks are the
 * inherited no-ops.
 */
package com.cysanix.launcher.theme.activity;

import com.cysanix.launcher.theme.listener.EmptyAnimationListener;

/**
 * Listener of the finished download's scale-up; nothing follows it.
 */
class DownloadDoneAnimationListener extends EmptyAnimationListener {

	DownloadDoneAnimationListener(FileDownloadTask task) {
	}
}
