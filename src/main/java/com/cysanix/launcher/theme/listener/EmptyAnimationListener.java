/*
 * No-op AnimationListener for subclasses that only need a listener object; all three callbacks
 * ignore the animation.
 */
package com.cysanix.launcher.theme.listener;

import android.view.animation.Animation;

/**
 * An animation listener that does nothing at the animation's start, repeat or end.
 */
public class EmptyAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
