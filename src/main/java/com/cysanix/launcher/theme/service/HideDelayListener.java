/*
 * Waits for the remind push's wobble animation set to end, then schedules HideSlideOutRunnable to
 * slide the push out after ScreenOnOffService.showDelayMillis.
 */
package com.cysanix.launcher.theme.service;

import android.os.Handler;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

class HideDelayListener implements Animation.AnimationListener {

    final RotateSequenceListener rotateListener;
    private final RelativeLayout layout;

    HideDelayListener(RotateSequenceListener rotateListener, RelativeLayout layout) {
        this.rotateListener = rotateListener;
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * The runnable and handler go into the service fields hideRunnable and hideHandler, replacing
     * any earlier pair. A plain new Handler() binds to the looper of the thread that delivers the
     * animation callback, so the slide-out is posted back to that thread.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // 로테이션이 끝나면 일정 시간 뒤에 푸시 메뉴를 숨기는 타이머를 생성한다.
        this.rotateListener.slideInBottomRunnable.service.hideRunnable = new HideSlideOutRunnable(this, layout);
        this.rotateListener.slideInBottomRunnable.service.hideHandler = new Handler();
        this.rotateListener.slideInBottomRunnable.service.hideHandler.postDelayed(this.rotateListener.slideInBottomRunnable.service.hideRunnable, ScreenOnOffService.showDelayMillis);

    }
}
