/*
 * Returns total device RAM in bytes. From Jelly Bean on it reads
 * ActivityManager.MemoryInfo.totalMem. On older releases it parses /proc/meminfo instead and
 * returns 0 if that file can't be read.
 */
package com.cysanix.launcher.theme.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryUtils {

    @SuppressLint("NewApi")
    public static long getTotalMemory(Context context) {

        long memory = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(mi);
            memory = mi.totalMem;
        } else {

            String meminfoPath = "/proc/meminfo";
            String sizeText = "";
            DecimalFormat df = new DecimalFormat("#.##");

            try {
                // Only the first line is read, and the last run of digits in it is taken as a
                // kilobyte count. A line "MemTotal: 2048000 kB" gives 2048000, which becomes
                // 2097152000 bytes.
                final RandomAccessFile reader = new RandomAccessFile(meminfoPath, "r");
                final String load = reader.readLine();
                final Pattern p = Pattern.compile("(\\d+)");
                final Matcher m = p.matcher(load);
                String value = "";
                while (m.find()) {
                    value = m.group(1);
                }
                reader.close();

                // Parsing to double makes the multiply by 1024 happen in floating point before
                // truncation to long.
                final double totalRam = Double.parseDouble(value);
                // Bytes, as totalMem gives above.
                memory = (long) (totalRam * 1024);
                final double mb = totalRam / 1024.0;
                final double gb = totalRam / (1024.0 * 1024.0);
                final double tb = totalRam / (1024.0 * 1024.0 * 1024.0);

                if (tb > 1) {
                    sizeText = df.format(tb).concat(" TB");
                } else if (gb > 1) {
                    sizeText = df.format(gb).concat(" GB");
                } else if (mb > 1) {
                    sizeText = df.format(mb).concat(" MB");
                } else {
                    sizeText = df.format(totalRam).concat(" KB");
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        return memory;

    }

}
