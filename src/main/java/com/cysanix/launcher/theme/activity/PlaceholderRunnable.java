/*
 * Runs nothing; SaveBitmapRunnable posts it to the UI thread before saving.
 */
package com.cysanix.launcher.theme.activity;

class PlaceholderRunnable implements Runnable {
	final SaveBitmapRunnable task;

	PlaceholderRunnable(SaveBitmapRunnable task) {
		this.task = task;
	}

	public void run() {
	}
}
