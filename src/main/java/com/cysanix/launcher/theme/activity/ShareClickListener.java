/*
 * Builds a plain-text ACTION_SEND intent with the app name as subject and the share message plus
 * the activity's linkUrl as body, then opens the system chooser.
 */
package com.cysanix.launcher.theme.activity;

import android.content.Intent;
import android.view.View;

import com.cysanix.launcher.theme.R;

/**
 * Shares the downloaded image's link as text, as the share button of ImageDetailShareActivity does.
 */
class ShareClickListener implements View.OnClickListener {

	final ImageDetailLocalActivity activity;

	ShareClickListener(ImageDetailLocalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The link stands on its own line, after one empty line below the message.
		String shareBody = activity.getString(R.string.share_msg) + "\n\n" + activity.linkUrl;
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		// The chooser is given an empty title.
		activity.startActivity(Intent.createChooser(sharingIntent, ""));
	}
}
