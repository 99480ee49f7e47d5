/*
 * Toggles one recommended image's selection when its thumbnail is tapped. It keeps the selected
 * mark, the activity's selectedItems and its queue of FileDownloadTask objects in step, then
 * refreshes select-all.
 */
package com.cysanix.launcher.theme.activity;

import android.view.View;

import com.cysanix.launcher.theme.model.ThemeMeta;

class ItemClickListener implements android.view.View.OnClickListener {
    private final ThemeMeta item;
    final RecommendGridAdapter adapter;
    private final RecommendViewHolder holder;

    ItemClickListener(RecommendGridAdapter adapter, RecommendViewHolder holder, ThemeMeta item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    public void onClick(View view) {
        // The mark's visibility serves as the selection state: a visible mark means the label is
        // in selectedItems, so it is taken out of both lists.
        if (holder.selectedMark.isShown()) {
            holder.selectedMark.setVisibility(View.GONE);
            adapter.activity.removeDownloadTask(item.label);
            adapter.activity.selectedItems.remove(adapter.activity.selectedItems.indexOf(item.label));
        } else {
            holder.selectedMark.setVisibility(View.VISIBLE);
            adapter.activity.selectedItems.add(item.label);
            // The label serves as the download URL; the task is only queued here, not started.
            adapter.activity.downloadTasks.add(new FileDownloadTask(adapter.activity, item.label));
        }

        adapter.activity.updateSelectAll();
    }
}
