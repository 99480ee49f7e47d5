/*
 * Shows the remind push layout with the slide-in-to-bottom animation. When it ends,
 * RotateSequenceListener runs the wobble and starts the hide timers.
 */
package com.cysanix.launcher.theme.service;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.cysanix.launcher.theme.R;

/**
 * 리마인드 푸시 슬라이드인 애니메이션 러너블.
 */
class SlideInBottomRunnable implements Runnable {

    private final RelativeLayout layout;

    final ScreenOnOffService service;

    SlideInBottomRunnable(ScreenOnOffService service, RelativeLayout layout) {
        this.service = service;
        this.layout = layout;
    }

    @Override
    public void run() {
        // 리마인드 푸시 레이아웃을 슬라이드해서 보여준다.
        Animation anim = AnimationUtils.loadAnimation(this.service.getBaseContext(), R.anim.anim_slide_in_to_bottom);
        anim.setFillAfter(true);
        anim.setAnimationListener(new RotateSequenceListener(this, layout));
        // The layout is made visible before the animation starts so it is drawn while sliding;
        // fill-after then holds it at the end position.
        this.layout.setVisibility(View.VISIBLE);
        this.layout.startAnimation(anim);

    }
}
