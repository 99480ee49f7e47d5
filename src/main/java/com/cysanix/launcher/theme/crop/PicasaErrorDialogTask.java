/*
 * Shows a non-cancelable alert on the wallpaper with the network-failure title and message. Its
 * only button is OK, whose ErrorDialogOkListener finishes the wallpaper.
 */
package com.cysanix.launcher.theme.crop;

import android.app.AlertDialog;

import com.cysanix.launcher.theme.R;

class PicasaErrorDialogTask implements Runnable {

	final PicasaDecodeTask task;

	PicasaErrorDialogTask(PicasaDecodeTask task) {
		this.task = task;
	}

	public void run() {
		(new AlertDialog.Builder(task.wallpaper))
				.setCancelable(false)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(
						task.wallpaper.getResources().getString(
								R.string.crop_dialog_error_title_network_fail))
				.setMessage(
						task.wallpaper.getResources().getString(
								R.string.crop_dialog_error_msg_picasa_fail))
				.setPositiveButton(android.R.string.ok, new ErrorDialogOkListener(this))
				.show();
	}
}
