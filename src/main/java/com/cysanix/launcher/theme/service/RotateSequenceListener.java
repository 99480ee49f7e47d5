/*
 * When the remind push's slide-in ends, plays a wobble of four rotations about the layout's center
 * and starts a 5-second dismissal timer. The set's listener, HideDelayListener, schedules the
 * slide-out once the wobble finishes, so two independent timers end the push.
 */
package com.cysanix.launcher.theme.service;

import android.os.Handler;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;

/**
 * 로테이트 시퀀스 애니메이션 리스너.
 */
class RotateSequenceListener implements Animation.AnimationListener {

    final SlideInBottomRunnable slideInBottomRunnable;

    private final RelativeLayout layout;

    RotateSequenceListener(SlideInBottomRunnable slideInBottomRunnable, RelativeLayout layout) {
        this.slideInBottomRunnable = slideInBottomRunnable;
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // 로테이션 애니메이션 처리.
        final AnimationSet animationSet = new AnimationSet(true);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.setFillAfter(true);
        animationSet.setFillEnabled(true);
        // The set ends when its last child ends: rotate4 starts at 2300 ms and runs 500 ms, so
        // HideDelayListener fires at about 2800 ms.
        animationSet.setAnimationListener(new HideDelayListener(this, layout));

        // rotate 0 to -10.
        final RotateAnimation rotate1 = new RotateAnimation(0, -10,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        // The set composes its children's rotations, so the angles add up. The push is at -10
        // degrees at 500 ms. rotate2 brings it to +10 at 1500 ms and rotate3 to -10 at 2400 ms.
        // rotate4 returns it to 0 at 2800 ms, so the push ends level.
        rotate1.setDuration(500);
        rotate1.setFillAfter(true);
        rotate1.setInterpolator(new AccelerateInterpolator());

        animationSet.addAnimation(rotate1);

        // rotate 0 to 20.
        final RotateAnimation rotate2 = new RotateAnimation(0, 20,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        rotate2.setDuration(1000);
        rotate2.setStartOffset(500);
        rotate2.setFillAfter(true);
        rotate2.setInterpolator(new AccelerateInterpolator());

        animationSet.addAnimation(rotate2);

        // rotate 0 to -20.
        final RotateAnimation rotate3 = new RotateAnimation(0, -20,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        rotate3.setDuration(1000);
        // Starting at 1400 ms overlaps the end of rotate2, which runs to 1500 ms, by 100 ms.
        rotate3.setStartOffset(1400);
        rotate3.setFillAfter(true);
        rotate3.setInterpolator(new AccelerateInterpolator());

        animationSet.addAnimation(rotate3);

        // rotate 0 to 10.
        final RotateAnimation rotate4 = new RotateAnimation(0, 10,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        rotate4.setDuration(500);
        rotate4.setStartOffset(2300);
        rotate4.setFillAfter(true);
        rotate4.setInterpolator(new AccelerateInterpolator());

        animationSet.addAnimation(rotate4);

        layout.startAnimation(animationSet);

        // 5초 뒤에 리마인드 푸시를 숨기는 타이머를 생성한다.
        Handler handler = new Handler();
        // This 5000 ms timer starts when the wobble starts, not when it ends. Dismissal therefore
        // comes about 2.2 s after the wobble finishes, independently of the showDelayMillis
        // slide-out scheduled by HideDelayListener.
        handler.postDelayed(new DismissRunnable(this), 5000);
    }
}
