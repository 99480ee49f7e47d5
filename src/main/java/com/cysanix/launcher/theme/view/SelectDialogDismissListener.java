/*
 * Dismiss callback that SelectDialog registers on itself; onDismiss has an empty body, so
 * dismissing runs no extra code.
 */
package com.cysanix.launcher.theme.view;

import android.content.DialogInterface;

class SelectDialogDismissListener implements DialogInterface.OnDismissListener {
	final SelectDialog  dialog;
	
	SelectDialogDismissListener(SelectDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		
	}
}
