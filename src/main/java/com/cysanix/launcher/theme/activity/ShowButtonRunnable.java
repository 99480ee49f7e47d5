/*
 * Second step of the long-press reveal, run 100 ms after the set button starts animating. It makes
 * the delete button visible and plays the same scale-up on it.
 */
package com.cysanix.launcher.theme.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.cysanix.launcher.theme.R;

class ShowButtonRunnable implements Runnable {
	final ItemLongClickListener longClickListener;
	private final ItemViewHolder holder;

	ShowButtonRunnable(ItemLongClickListener longClickListener, ItemViewHolder holder) {
		this.longClickListener = longClickListener;
		this.holder = holder;
	}

	@Override
	public void run() {
		holder.deleteButton.setVisibility(View.VISIBLE);
		Animation scaleUpAnim = AnimationUtils.loadAnimation(longClickListener.adapter.activity,
				R.anim.anim_scaleup);
		// With fill-after off, the button returns to its normal state when the animation ends
		// instead of holding the last frame.
		scaleUpAnim.setFillAfter(false);
		scaleUpAnim.setAnimationListener(new DeleteButtonAnimationListener(this));
		holder.deleteButton.startAnimation(scaleUpAnim);
	}
}
