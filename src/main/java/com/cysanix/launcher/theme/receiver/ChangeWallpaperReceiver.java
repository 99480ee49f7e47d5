/*
 * Broadcast receiver that starts ChangeWallpaperService unless the saved auto-wallpaper interval
 * index is 5. A missing preference defaults to 5, so nothing starts until an index is stored.
 */
package com.cysanix.launcher.theme.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cysanix.launcher.theme.service.ChangeWallpaperService;
import com.cysanix.launcher.theme.util.AutoBgPrefs;

public class ChangeWallpaperReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		int mIntervalIndex = AutoBgPrefs.getInstance(context).getInt("SP_AUTO_BG_INTERVAL", 5);
		if (mIntervalIndex == 5) {
			return;
		} else {
			Intent serviceIntent = new Intent(context, ChangeWallpaperService.class);
			context.startService(serviceIntent);
		}
	}

}
