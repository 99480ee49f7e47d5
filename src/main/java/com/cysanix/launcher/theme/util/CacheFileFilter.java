/*
 * Filename filter that keeps an entry only when it names an existing regular file, so directories
 * are dropped from a listing.
 */
package com.cysanix.launcher.theme.util;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Lists the saved images in CacheConfig.rootDir: plain files only, so the cache/ folder is skipped.
 */
public class CacheFileFilter implements FilenameFilter {

    @Override
    public boolean accept(File dir, String name) {
        // isFile is also false for a name that no longer exists, so such an entry is dropped too.
        return new File(dir, name).isFile();
    }
}
