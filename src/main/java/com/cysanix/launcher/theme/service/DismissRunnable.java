/*
 * Hides the remind push when run; it reaches the service through the rotate listener that posted
 * it after 5 seconds.
 */
package com.cysanix.launcher.theme.service;

/**
 * 리마인드 푸시를 숨기는 러너블.
 */
class DismissRunnable implements Runnable {

    final RotateSequenceListener rotateListener;

    DismissRunnable(RotateSequenceListener rotateListener) {
        this.rotateListener = rotateListener;
    }

    @Override
    public void run() {
        this.rotateListener.slideInBottomRunnable.service.hideRemindPush();
    }

}
