/*
 * Wraps one private SharedPreferences file named "SP_AUTO_BG" behind a lazily created singleton.
 * init, which every getInstance call also runs, creates the instance and keeps the first context
 * it receives; later contexts are ignored. The getters return their default until a context is
 * stored. The put and remove methods use the stored context directly, so init must have run before
 * them. Every write uses commit, which writes synchronously, and its result is not checked.
 */
package com.cysanix.launcher.theme.util;

import android.content.Context;

/*
    for backgrounds settings
 */
public class AutoBgPrefs {
    private static AutoBgPrefs instance;
    private static Context appContext = null;

    static public void init(Context context) {
        // Locking on the class stops two threads from each creating an instance or racing to set
        // the context.
        synchronized (AutoBgPrefs.class) {
            if (instance == null) {
                instance = new AutoBgPrefs();
            }
            if (appContext == null) {
                appContext = context;
            }
        }
    }

    static public AutoBgPrefs getInstance(Context context) {
        init(context);

        return instance;
    }

    /**
     * Returns defVal before init has stored a context, and for missing keys.
     */
    public int getInt(String name, int defVal) {
        if (appContext == null) {
            return defVal;
        }
        // Every method must open the same file name with MODE_PRIVATE so that reads and writes
        // reach the same store.
        android.content.SharedPreferences pref = appContext.getSharedPreferences("SP_AUTO_BG", Context.MODE_PRIVATE);
        return pref.getInt(name, defVal);
    }

    /**
     * Returns defVal before init and for missing keys.
     */
    public String getString(String name, String defVal) {
        if (appContext == null) {
            return defVal;
        }
        android.content.SharedPreferences pref = appContext.getSharedPreferences("SP_AUTO_BG", Context.MODE_PRIVATE);
        return pref.getString(name, defVal);
    }

    public void remove(String name) {
        android.content.SharedPreferences pref = appContext.getSharedPreferences("SP_AUTO_BG", Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = pref.edit();
        editor.remove(name);
        editor.commit();
    }

    /**
     * Returns defVal before init and for missing keys.
     */
    public boolean getBoolean(String name, boolean defVal) {
        if (appContext == null) {
            return defVal;
        }
        android.content.SharedPreferences pref = appContext.getSharedPreferences("SP_AUTO_BG", Context.MODE_PRIVATE);
        return pref.getBoolean(name, defVal);
    }

    /**
     * Each put opens its own editor and commits one key, so several puts mean several separate
     * disk writes.
     */
    public void putInt(String name, int value) {
        android.content.SharedPreferences pref = appContext.getSharedPreferences("SP_AUTO_BG", Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = pref.edit();
        editor.putInt(name, value);
        editor.commit();
    }

    public void putString(String name, String value) {
        android.content.SharedPreferences pref = appContext.getSharedPreferences("SP_AUTO_BG", Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = pref.edit();
        editor.putString(name, value);
        editor.commit();
    }

    public void putBoolean(String name, boolean value) {
        android.content.SharedPreferences pref = appContext.getSharedPreferences("SP_AUTO_BG", Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(name, value);
        editor.commit();
    }

}
