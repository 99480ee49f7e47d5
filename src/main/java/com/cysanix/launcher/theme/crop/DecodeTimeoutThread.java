package com.cysanix.launcher.theme.crop;

import android.graphics.BitmapFactory;

// Cancels the pending decode once it has run for six seconds
class DecodeTimeoutThread extends Thread {

	private final BitmapFactory.Options decodeOptions;

	DecodeTimeoutThread(PicasaDecodeTask task, String name,
			BitmapFactory.Options options) {
		super(name);
		this.task = task;
		decodeOptions = options;
	}

	final PicasaDecodeTask task;

	public void run() {
		try {
			// decodeOptions is the same object the decode uses. An interrupt during the sleep ends
			// the thread without cancelling.
			Thread.sleep(6000L);
			decodeOptions.requestCancelDecode();
		} catch (InterruptedException e) {
		}
	}
}
