/*
 * Makes the rollback button area visible and slides it up. Its end triggers
 * SlideInAnimationListener, which schedules the automatic slide-out.
 */
package com.cysanix.launcher.theme.service;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.cysanix.launcher.theme.R;

/**
 * 슬라이드인 애니메이션 러너블.
 */
class SlideInRunnable implements Runnable {

    final AutoWallpaperRollbackService service;

    SlideInRunnable(AutoWallpaperRollbackService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // 라운드 메뉴를 슬라이드업해서 올린다.
        Animation anim = AnimationUtils.loadAnimation(this.service.getBaseContext(), R.anim.anim_slide_in_to_top);
        anim.setAnimationListener(new SlideInAnimationListener(this));
        // Visibility is set first because a view that is GONE is not drawn, so the animation would
        // not be seen.
        this.service.buttonArea.setVisibility(View.VISIBLE);
        this.service.buttonArea.startAnimation(anim);

    }
}
