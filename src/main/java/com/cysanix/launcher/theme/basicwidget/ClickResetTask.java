/*
 * Clears the widget's static tap guard when run, so wallpaper taps are accepted again.
 */
package com.cysanix.launcher.theme.basicwidget;

class ClickResetTask implements Runnable {
    final ImageWidgetProvider provider;

    ClickResetTask(ImageWidgetProvider imageWidgetProvider) {
        provider = imageWidgetProvider;
    }

    public void run() {
        provider.clickBusy = false;
    }
}
