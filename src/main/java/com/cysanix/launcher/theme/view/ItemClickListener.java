/*
 * Reports a tap on one SelectDialog row by passing that row's fixed position to the dialog's
 * selectListener.
 */
package com.cysanix.launcher.theme.view;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
	final SelectDialog dialog;
	private final int position;

	ItemClickListener(SelectDialog dialog, int position) {
		this.dialog = dialog;
		this.position = position;
	}
	@Override
	public void onClick(View view) {
		dialog.selectListener.onItemSelected(position);
	}
}
