/*
 * Holds the external-storage paths shared by the cache and widget code, and a table of update
 * intervals built once when the interface is initialised.
 */
package com.cysanix.launcher.theme.cache;

import android.os.Environment;

public interface CacheConfig {
    static final String rootDir = Environment.getExternalStorageDirectory() + "/imagnet/";
    static final String cacheDir = rootDir + "/cache/";
    static final String wallpaperCachePath = cacheDir + "wallpaper_cache.jpg";
    static final String tempWallpaperCachePath = cacheDir + "temp_wallpaper_cache.jpg";
    
    static final int[] updateIntervals = createUpdateIntervals();
    
    /**
     * Entries 0 to 3 are one, three, six and twelve hours in milliseconds; the first is 3,600,000.
     */
    static int[] createUpdateIntervals() {
    	int result[] = new int[6];

		result[0] = 1000 * 60 * 60;
		result[1] = 1000 * 60 * 60 * 3;
		result[2] = 1000 * 60 * 60 * 6;
		result[3] = 1000 * 60 * 60 * 12;
		result[5] = 1;
		
		return result;
    }
}
