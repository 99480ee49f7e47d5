/*
 * Callback given the zero-based index of the row tapped in SelectDialog.
 */
package com.cysanix.launcher.theme.view;

public interface ItemSelectListener {
	public void onItemSelected(int position);
}
