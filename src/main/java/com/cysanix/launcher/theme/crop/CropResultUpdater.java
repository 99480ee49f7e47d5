/*
 * Runs on the wallpaper handler after CropDetectTask finishes. It adds one rectangle per detected
 * face, or a single centred default, then redraws. If the image view ends up with exactly one
 * highlight view, that view becomes the focused crop highlight. With several faces, multipleFaces
 * is set and no highlight is focused here.
 */
package com.cysanix.launcher.theme.crop;

import com.cysanix.launcher.theme.view.crop.CropHighlightView;

class CropResultUpdater implements Runnable {

    final CropDetectTask task;

    CropResultUpdater(CropDetectTask task) {
        this.task = task;
    }

    public void run() {
        task.wallpaper.multipleFaces = task.faceCount > 1;
        if (task.faceCount > 0) {
            for (int i = 0; i < task.faceCount; i++)
                task.showFaceCropRect(task.faces[i]);

        } else {
            task.showDefaultCropRect();
        }
        task.wallpaper.imageView.invalidate();
        if (task.wallpaper.imageView.highlightViews.size() == 1) {
            task.wallpaper.cropHighlight = (CropHighlightView) task.wallpaper.imageView.highlightViews.get(0);
            task.wallpaper.cropHighlight.setFocus(true);
        }
    }
}
