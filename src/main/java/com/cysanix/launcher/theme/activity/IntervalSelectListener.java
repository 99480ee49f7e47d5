/*
 * Receives the row picked in the interval dialog, stores it as the activity's current option, and
 * refreshes the option display before closing the list.
 */
package com.cysanix.launcher.theme.activity;

import com.cysanix.launcher.theme.util.DialogManager;
import com.cysanix.launcher.theme.view.ItemSelectListener;

class IntervalSelectListener implements ItemSelectListener {
    final IntervalClickListener parent;

    IntervalSelectListener(IntervalClickListener parent) {
        this.parent = parent;
    }

    public void onItemSelected(int which) {
        parent.activity.currentOption = which;

        // Picking option 5 clears every selected image and the select-all state, then redraws the
        // grid and count so none stay marked.
        if (parent.activity.currentOption == 5) {
            parent.activity.selectAllButton.setSelected(false);
            parent.activity.selectedItems.clear();
            parent.activity.gridAdapter.notifyDataSetChanged();
            parent.activity.updateSelectedCount();
        }

        parent.activity.showOption(which);
        DialogManager.dismissListDialog();
    }
}
