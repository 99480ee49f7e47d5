/*
 * Once the rollback menu has slid up, schedules SlideOutRunnable to slide it back down after
 * AutoWallpaperRollbackService.rollbackDelayMillis.
 */
package com.cysanix.launcher.theme.service;

import android.os.Handler;
import android.view.animation.Animation;

/**
 * 슬라이드인 애니메이션 리스너.
 */
class SlideInAnimationListener implements Animation.AnimationListener {

    final SlideInRunnable slideInRunnable;

    SlideInAnimationListener(SlideInRunnable slideInRunnable) {
        this.slideInRunnable = slideInRunnable;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // 라운드 메뉴가 올라오면 일정 시간 뒤에 스스로 숨기는 타이머를 생성한다.
        AutoWallpaperRollbackService.rollbackRunnable = new SlideOutRunnable(this);
        // The handler and runnable sit in static fields of the service so RollbackKeyLayout's
        // back-key handling can remove the pending slide-out. Each slide-in overwrites them.
        AutoWallpaperRollbackService.rollbackHandler = new Handler();
        AutoWallpaperRollbackService.rollbackHandler.postDelayed(AutoWallpaperRollbackService.rollbackRunnable, AutoWallpaperRollbackService.rollbackDelayMillis);
    }
}
