/*
 * Opens the set/delete menu on a long-pressed wallpaper thumbnail and staggers the scale-up of its
 * two buttons.
 */
package com.cysanix.launcher.theme.activity;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.cysanix.launcher.theme.R;

class ItemLongClickListener implements View.OnLongClickListener {
	final AutoWallpaperSettingAdapter adapter;
	private final ItemViewHolder holder;

	ItemLongClickListener(AutoWallpaperSettingAdapter adapter, ItemViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	public boolean onLongClick(View v) {
		// Hides the menu opened by an earlier long press, so at most one row shows its menu.
		if (adapter.activity.optionPanel != null) {
			adapter.activity.optionPanel.setVisibility(View.GONE);
		}

		// Kept on the activity so the next long press, or a set-wallpaper tap, can hide this menu.
		adapter.activity.optionPanel = holder.longMenu;

		holder.deleteButton.setVisibility(View.INVISIBLE);
		holder.longMenu.setVisibility(View.VISIBLE);

		Animation scaleUpAnim = AnimationUtils.loadAnimation(adapter.activity, R.anim.anim_scaleup);
		scaleUpAnim.setAnimationListener(new SetButtonAnimationListener(this));
		// The set button animates right away. The delete button stays invisible until
		// ShowButtonRunnable shows and animates it 100 ms later.
		holder.setButton.startAnimation(scaleUpAnim);
		Handler handler = new Handler();
		handler.postDelayed(new ShowButtonRunnable(this, holder), 100L);

		// Returning true consumes the long press, so the thumbnail's click listener does not also
		// toggle its selection.
		return true;
	}
}
