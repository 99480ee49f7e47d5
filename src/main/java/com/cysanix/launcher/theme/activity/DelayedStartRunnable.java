/*
 * Starts one FileDownloadTask when run, so DownloadClickListener can schedule each start through a
 * Handler delay.
 */
package com.cysanix.launcher.theme.activity;

class DelayedStartRunnable implements Runnable {

	final DownloadClickListener parent;

	private final FileDownloadTask task;

	DelayedStartRunnable(DownloadClickListener parent, FileDownloadTask fileDownloadTask) {
		this.parent = parent;
		task = fileDownloadTask;
	}

	public void run() {
		task.execute(new String[] { "" });
	}
}
