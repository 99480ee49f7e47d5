/*
 * Keeps a single repeating alarm that broadcasts to ChangeWallpaperReceiver; both methods share
 * the static AlarmManager and PendingIntent, so only the most recently started alarm is tracked.
 */
package com.cysanix.launcher.theme.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.cysanix.launcher.theme.receiver.ChangeWallpaperReceiver;

public class WallpaperAlarm {

	private static AlarmManager alarmManager;
	private static PendingIntent pendingIntent;
	
	public static void cancelAlarm() {
		// Does nothing if startAlarm has not run, since the fields are then null.
		if(alarmManager != null && pendingIntent != null) {
			alarmManager.cancel(pendingIntent);
			pendingIntent = null;
		}
	}
	
	public static void startAlarm(final Context context, int intervalMillis) {
		// Any earlier alarm is cancelled first, so calling again replaces the schedule instead of
		// adding a second one.
		if(alarmManager != null && pendingIntent != null) {
			alarmManager.cancel(pendingIntent);
			pendingIntent = null;
		}
		
		// The AlarmManager is fetched once and reused by later calls.
		if(alarmManager == null)
			alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		
		pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, ChangeWallpaperReceiver.class), 0);
		// intervalMillis is the repeat interval in milliseconds, and the first broadcast fires at once.
		alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis(), intervalMillis, pendingIntent);
	}
}
