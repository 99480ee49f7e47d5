/*
 * Ends the rollback menu's slide-down by hiding the button area and stopping the service, reached
 * back through the slide-out and slide-in chain.
 */
package com.cysanix.launcher.theme.service;

import android.view.View;
import android.view.animation.Animation;

class SlideOutAnimationListener implements Animation.AnimationListener {

    final SlideOutRunnable slideOutRunnable;

    SlideOutAnimationListener(SlideOutRunnable slideOutRunnable) {
        this.slideOutRunnable = slideOutRunnable;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * The slide-out animation has no fill-after, so setting GONE here is what keeps the area
     * hidden once it ends.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // 라운드 메뉴 다운이 끝나면 버튼 메뉴를 닫는다.
        slideOutRunnable.slideInListener.slideInRunnable.service.buttonArea.setVisibility(View.GONE);
        // 다운이 끝나면 서비스를 종료한다.
        this.slideOutRunnable.slideInListener.slideInRunnable.service.stopSelf();
    }
}
