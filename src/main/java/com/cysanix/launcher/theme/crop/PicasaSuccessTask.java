/*
 * Posted after a successful decode to call the wallpaper's onImageLoaded on the handler's thread.
 */
package com.cysanix.launcher.theme.crop;

class PicasaSuccessTask implements Runnable {

	final PicasaDecodeTask task;

	PicasaSuccessTask(PicasaDecodeTask task) {
		this.task = task;
	}

	public void run() {
		task.wallpaper.onImageLoaded();
	}
}
