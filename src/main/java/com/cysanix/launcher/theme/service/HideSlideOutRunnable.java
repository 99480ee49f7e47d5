/*
 * Slides the remind push layout out with the slide-out-to-top animation. HideDelayListener posts
 * it after the wobble ends and the show delay passes.
 */
package com.cysanix.launcher.theme.service;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.cysanix.launcher.theme.R;

class HideSlideOutRunnable implements Runnable {

    final HideDelayListener hideListener;
    private final RelativeLayout layout;

    HideSlideOutRunnable(HideDelayListener hideListener, RelativeLayout layout) {
        this.hideListener = hideListener;
        this.layout = layout;
    }

    @Override
    public void run() {
        // remind 푸시 메뉴를 위로 슬라이드해서 숨긴다.
        Animation anim = AnimationUtils.loadAnimation(this.hideListener.rotateListener.slideInBottomRunnable.service.getBaseContext(), R.anim.anim_slide_out_to_top);
        // Fill-after keeps the layout at the animation's end position instead of snapping back
        // into view when it finishes.
        anim.setFillAfter(true);
        layout.startAnimation(anim);
    }
}
