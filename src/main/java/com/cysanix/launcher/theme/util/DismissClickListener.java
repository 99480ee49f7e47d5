/*
 * Click listener that closes the dialog DialogManager currently tracks.
 */
package com.cysanix.launcher.theme.util;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        DialogManager.dismissDialog();
    }
}
