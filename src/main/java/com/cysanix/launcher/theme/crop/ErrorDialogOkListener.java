/*
 * OK-button handler for the decode error dialog. It calls finish on the wallpaper, reached through
 * the decode task that raised the error.
 */
package com.cysanix.launcher.theme.crop;

import android.content.DialogInterface;

class ErrorDialogOkListener implements DialogInterface.OnClickListener {

	final PicasaErrorDialogTask errorDialogTask;

	ErrorDialogOkListener(PicasaErrorDialogTask errorDialogTask) {
		this.errorDialogTask = errorDialogTask;
	}

	public void onClick(DialogInterface dialog, int which) {
		errorDialogTask.task.wallpaper.finish();
	}
}
