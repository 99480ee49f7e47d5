/*
 * Flips the selected state of the dialog's check button on each click; CheckDialog.isChecked later
 * reads that state back.
 */
package com.cysanix.launcher.theme.view;

import android.view.View;

class CheckClickListener implements View.OnClickListener {
	final CheckDialog dialog;

	CheckClickListener(CheckDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		if (dialog.checkButton.isSelected()) {
			dialog.checkButton.setSelected(false);
		} else {
			dialog.checkButton.setSelected(true);
		}
	}
}
