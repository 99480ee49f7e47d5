package com.cysanix.launcher.theme.crop;

import android.content.DialogInterface;

class ErrorDialogOkListener implements DialogInterface.OnClickListener {

	final PicasaErrorDialogTask errorDialogTask;

	ErrorDialogOkListener(PicasaErrorDialogTask picasaerrordialogtask) {
		errorDialogTask = picasaerrordialogtask;
	}

	/**
	 * With no decoded image there is nothing to crop, so the screen closes.
	 */
	public void onClick(DialogInterface dialoginterface, int i) {
		errorDialogTask.task.wallpaper.finish();
	}
}
