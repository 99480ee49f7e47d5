/*
 * Swaps the wallpaper for a random image picked from the user's saved list. onCreate schedules
 * WallpaperAlarm with the interval table entry for the saved index, unless that index is 5.
 * onStart does the swap only when that entry exceeds 1. The static usedWallpapers list makes
 * successive picks cycle through the available images before any image repeats.
 */
package com.cysanix.launcher.theme.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;

import com.cysanix.launcher.theme.alarm.WallpaperAlarm;
import com.cysanix.launcher.theme.cache.CacheConfig;
import com.cysanix.launcher.theme.util.AppUtils;
import com.cysanix.launcher.theme.util.AutoBgPrefs;
import com.cysanix.launcher.theme.util.Logger;
import com.cysanix.launcher.theme.util.WallpaperUtils;

import java.io.File;
import java.util.ArrayList;

public class ChangeWallpaperService extends Service {
	
	/**
	 * Holds the names already applied in this process, and is cleared once every existing
	 * candidate is in it.
	 */
	public static ArrayList usedWallpapers = new ArrayList();
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// onCreate runs once per service instance, so the alarm is set when the service is first
		// created, not on every start.
		int mIntervalIndex = AutoBgPrefs.getInstance(getBaseContext()).getInt("SP_AUTO_BG_INTERVAL", 0);
		if (mIntervalIndex != 5) {
			Logger.log("@@@@@ ChangeWallpaperService / onCreate / >>>>> ChangeWallpaperAlarm.setChangeWallpaperAlarmInterval <<<<<");
			WallpaperAlarm.startAlarm(getBaseContext(), CacheConfig.updateIntervals[mIntervalIndex]);
		} else {
			return;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		int mIntervalIndex = AutoBgPrefs.getInstance(getBaseContext()).getInt("SP_AUTO_BG_INTERVAL", 0);
		Logger.log("@@@@@ ChangeWallpaperService / onStart / mIntervalIndex : " + mIntervalIndex);
		try {
			if (CacheConfig.updateIntervals[mIntervalIndex] > 1) {
				String items = AutoBgPrefs.getInstance(getBaseContext()).getString("SP_AUTO_BG_ITEMS", "");
				// Only names whose file exists under CacheConfig.rootDir count, and at least two
				// are needed, so a single saved image is never applied here.
				ArrayList checkedWallpapers = AppUtils.splitByComma(items);
				ArrayList<String> wallpapers = new ArrayList<String>();
				for (String name : ((ArrayList<String>) checkedWallpapers)) {
					File f = new File(CacheConfig.rootDir + name);
					if (f.exists()) wallpapers.add(name);
				}
				if (wallpapers.size() > 1) {
					ArrayList wallpaperPaths = new ArrayList();
					for (String path : (ArrayList<String>) wallpapers) {
						if (usedWallpapers.indexOf(path) == -1) {
							wallpaperPaths.add(path);
						}
					}
					if (wallpaperPaths.size() == 0) {
						usedWallpapers.clear();
						wallpaperPaths = wallpapers;
					}
					// Math.random is always below 1, so the index covers 0 to size-1. With three
					// candidates, 0.7 gives index 2.
					int rand = (int) (Math.random() * wallpaperPaths.size());
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inPreferredConfig = Bitmap.Config.ARGB_8888;
					Bitmap bitmap = BitmapFactory.decodeFile(CacheConfig.rootDir + wallpaperPaths.get(rand), options);
					Bitmap fitBitmap = WallpaperUtils.fitBitmapToScreen(getApplicationContext(), bitmap);
					if (fitBitmap != null) {
						int exifRotation = WallpaperUtils.getExifRotation(CacheConfig.rootDir + wallpaperPaths.get(rand));
						Bitmap rotatedBitmap = null;
						if (exifRotation != 0) {
							rotatedBitmap = WallpaperUtils.rotateBitmap(fitBitmap, exifRotation);
						} else {
							rotatedBitmap = fitBitmap;
						}
						WallpaperUtils.setWallpaperFromBitmap(getBaseContext(), rotatedBitmap);
						// The name is recorded only when a fitted bitmap was produced.
						usedWallpapers.add(wallpaperPaths.get(rand));
					}
				}
			} else {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
