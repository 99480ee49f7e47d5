/*
 * Animation listener that drops the ItemLongClickListener it is built with and keeps the inherited
 * no-op callbacks.
 */
package com.cysanix.launcher.theme.activity;

import com.cysanix.launcher.theme.listener.EmptyAnimationListener;

/**
 * Listener of the set button's scale-up; the button only shows, so nothing is done at its ends.
 */
class SetButtonAnimationListener extends EmptyAnimationListener {

	SetButtonAnimationListener(ItemLongClickListener longClickListener) {
	}
}
