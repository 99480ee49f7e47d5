/*
 * Slides the rollback button area down when the timer set by SlideInAnimationListener fires.
 * SlideOutAnimationListener then hides the area and stops the service.
 */
package com.cysanix.launcher.theme.service;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.cysanix.launcher.theme.R;

/**
 * 슬라이드 다운 애니메이션 러너블.
 */
class SlideOutRunnable implements Runnable {

    final SlideInAnimationListener slideInListener;

    SlideOutRunnable(SlideInAnimationListener slideInListener) {
        this.slideInListener = slideInListener;
    }

    @Override
    public void run() {
        // 라운드 메뉴를 슬라이드다운해서 숨긴다.
        Animation anim = AnimationUtils.loadAnimation(slideInListener.slideInRunnable.service.getBaseContext(), R.anim.anim_slide_out_to_bottom);
        anim.setAnimationListener(new SlideOutAnimationListener(this));
        // The service is reached through the listener chain back to SlideInRunnable, so this
        // animates the same button area that was slid up.
        slideInListener.slideInRunnable.service.buttonArea.startAnimation(anim);
    }
}
