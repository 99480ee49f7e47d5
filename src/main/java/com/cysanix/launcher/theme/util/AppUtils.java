/*
 * Groups stateless static helpers used across the app: unit and icon sizing, MediaStore lookups
 * and inserts for image files, date and time strings, comma-separated lists, file copy, bitmap
 * save and download, connectivity checks, and device, screen and package queries. The storage and
 * cache helpers share CacheConfig.rootDir: ensureStorageDir creates it while external storage is
 * mounted, and isFileCached looks up file names inside it. The three connectivity checks fall back
 * to the application context when given null, and isNetworkConnected combines them. Several
 * helpers that touch files, the network or system services catch and print their own exceptions
 * rather than throwing.
 */
package com.cysanix.launcher.theme.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.cysanix.launcher.theme.ShopApplication;
import com.cysanix.launcher.theme.cache.CacheConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/**
 * Application에서 공통 기능을 포함하고 있는 유틸리티
 */
public class AppUtils {
    /**
     * Scales against a density of 1.5, so a value at that density maps to itself. For example, dp
     * 30 at density 2.0 gives (30 / 1.5) * 2.0 = 40 px. The cast truncates toward zero.
     */
    public static int dpToPixel(Resources res, int dp) {
        DisplayMetrics metrics = res.getDisplayMetrics();
        int px = (int) ((dp / 1.5f) * metrics.density);
        return px;
    }

    /**
     * Picks a fixed icon edge from the screen density bucket: 19 for low, 38 for high, and 25 for
     * medium and for every other bucket, including densities above high.
     */
    public static int getIconSize(WindowManager wm) {
        int iconSize = 25;
        DisplayMetrics metrics = new DisplayMetrics();

        wm.getDefaultDisplay().getMetrics(metrics);
        switch (metrics.densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                iconSize = 19;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                iconSize = 38;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                iconSize = 25;
                break;
            default:
                iconSize = 25;
                break;
        }
        return iconSize;
    }

    /**
     * Queries the MediaStore for an URI to the corresponding image for given
     * path. In case no entry is found for a non-empty path, a new database
     * entry is inserted.
     *
     * @param context required to get a reference to the ContentResolver
     * @param path
     */
    public static Uri getMediaUriForPath(Context context, final String path) {

        Uri mediaUri = null;
        Cursor cursor =
                // The system query we use to get the actual media id for the
                // image
                context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media._ID},
                        // We use _data field as this constraint to find the
                        // correct media id of the given
                        // image determined by the path
                        MediaStore.Images.Media.DATA + "=? ", new String[]{path}, null);
        // Only the first matching row is used when several rows share the path. With no match and
        // an empty path, neither branch runs and null is returned.
        if (cursor != null && cursor.moveToFirst()) {

            // The database id of the media file
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));

            // Using the MediaStore.Images.Media.EXTERNAL_CONTENT_URI uri as a
            // base
            // we are appending the "/" + the database-id of the file we want an
            // URI for
            mediaUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Integer.toString(id));

        } else if (!path.isEmpty()) {

            // Create a new id for the media file by inserting the file
            // information to the database
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, path);
            // The result is whatever insert returns, so a rejected insert can still leave mediaUri
            // null.
            mediaUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }

        // Closing here covers both branches, because the cursor stays open while the insert runs.
        if (cursor != null) {
            cursor.close();
        }

        return mediaUri;
    }

    /**
     * Returns the file path of the most recently modified image under the given URI, or under all
     * external images when uri is null. Rows are sorted by DATE_MODIFIED descending and only the
     * first is read. Returns null when the query yields no cursor or no rows.
     */
    public static File getFileFromUri(Context context, Uri uri) {
        File imageFile = null;
        String[] projection = new String[]{MediaStore.Images.ImageColumns.DATA};
        Uri newUri = uri == null ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : uri;

        Cursor cur =
                context.getContentResolver().query(newUri, projection, null, null, MediaStore.Images.ImageColumns.DATE_MODIFIED + " desc");
        if (cur != null && cur.getCount() >= 1) {
            String path = null;
            int column_index = cur.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
            cur.moveToFirst();
            path = cur.getString(column_index);
            if (cur != null) {
                cur.close();
                cur = null;
            }

            imageFile = new File(path);
        }

        // When a row was read, the cursor is already closed and cleared, so this only closes a
        // cursor that had no rows.
        if (cur != null) {
            cur.close();
        }

        return imageFile;
    }

    /**
     * Builds a yyyyMMdd string for today shifted by dateOffset days. Calendar.add carries into
     * month and year, so an offset of -1 on the first of a month gives the last day of the
     * previous month. Month and day are zero-padded, so month 3 and day 7 become "0307".
     */
    public static String getDateStringOffset(int dateOffset) {
        Calendar cal = Calendar.getInstance();

        StringBuffer sb = new StringBuffer();
        cal.add(Calendar.DAY_OF_MONTH, dateOffset);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        sb.append(year);
        if (month < 10)
            sb.append("0");
        sb.append(month);

        if (day < 10)
            sb.append("0");
        sb.append(day);

        return sb.toString();
    }

    /**
     * Joins with no trailing separator: ["a", "b", "c"] gives "a,b,c" and an empty list gives "".
     * Each element is cast to String, so any other element type throws ClassCastException.
     */
    public static String joinWithComma(ArrayList list) {
        StringBuffer sb = new StringBuffer("");
        for (int i = 0; i < list.size(); i++) {
            sb.append((String) list.get(i));
            if (i != list.size() - 1)
                sb.append(",");
        }
        return sb.toString();
    }

    /**
     * String.split drops trailing empty strings but keeps inner ones, so "a,,b," gives ["a", "",
     * "b"] and "" gives [""]. The result is a new mutable list, and a null str throws.
     */
    public static ArrayList splitByComma(String str) {
        String[] ss = str.split(",");
        return new ArrayList(Arrays.asList(ss));
    }

    /**
     * Creates the cache root only while external storage reports mounted; in any other state dir
     * stays null and nothing is created. Any exception is printed and swallowed.
     */
    public static void ensureStorageDir() {
        try {

            File dir = null;

            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                dir = new File(CacheConfig.rootDir);
            }

            Logger.log(
                    "@@@@@ MEDIA_MOUNTED : " + Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED));
            Logger.log("@@@@@ dir != null : " + (dir != null));
            Logger.log("@@@@@ !dir.exists() : " + (dir != null && !dir.exists()));

            if (dir != null && !dir.exists())
                dir.mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the file as a JPEG row in the external images table, the same as addPathToGallery
     * but taking a File. A null context does nothing, and provider failures are only printed.
     */
    public static void addFileToGallery(Context context, File imageFile) {
        if (context != null) {
            try {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.ImageColumns.DATA, imageFile.getAbsolutePath());
                values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");

                // ContentResolver
                context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 비트맵 저장
     *
     * @param bitmap   비트맵 객체
     * @param path     비트맵 파일경로
     * @param filename 비트맵 파일명
     */
    public static void saveBitmap(Bitmap bitmap, String path, String filename) {
        // Always adds the ".jpg" extension.
        saveBitmap(bitmap, path, filename, true);
    }

    /**
     * 비트맵 저장
     *
     * @param bitmap   비트맵 객체
     * @param path     비트맵 파일경로
     * @param filename 비트맵 파일명
     * @param addExt   확장자 추가 여부
     */
    public static void saveBitmap(Bitmap bitmap, String path, String filename, boolean addExt) {

        if (addExt)
            filename += ".jpg";

        try {
            File dirs = new File(path);
            if (!dirs.isDirectory()) {
                dirs.mkdirs();
            }

            // The target is path + filename with no separator added, so path must end with one.
            // For example, path "/x/" and filename "a" with addExt write "/x/a.jpg". An existing
            // file is overwritten.
            FileOutputStream out = new FileOutputStream(path + filename);
            // 100 is the highest JPEG quality setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();

        } catch (FileNotFoundException e) {
            Log.e("FileNotFoundException", e.getMessage());
        } catch (IOException e) {
            Log.e("IOException", e.getMessage());
        }
    }

    /**
     * Checks only the mobile network type and counts a link that is still connecting as available.
     * isMobileConnected differs by requiring a finished connection.
     */
    public static boolean isNetworkAvailable(Context context) {
        Context tempContext = context;

        // Falls back to the application context so callers without a context can still query.
        if (tempContext == null)
            tempContext = ShopApplication.getAppContext();

        ConnectivityManager cm = (ConnectivityManager) tempContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        boolean available = false;

        if (ni != null) {
            available = ni.isAvailable() && ni.isConnectedOrConnecting();
        }
        return available;
    }

    /**
     * Returns true only when src exists and every byte was copied. A null or missing src, or any
     * stream failure, returns false. The destination is created or overwritten, and a failure
     * midway can leave a partial file there.
     */
    public static boolean copyFile(File src, String dstPath) {
        boolean bReturn = true;

        if (src != null) {
            if (!src.exists()) {
                bReturn = false;
            } else {

                // Try-with-resources closes both streams in reverse order, even when a read or
                // write throws.
                try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dstPath)) {

                    // Transfer bytes from in to out
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = in.read(buf, 0, 1024)) != -1) {
                        out.write(buf, 0, len);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    bReturn = false;
                }

            }
        } else {
            bReturn = false;
        }

        return bReturn;
    }

    /**
     * Returns null on an IOException, including a malformed URL, or when the data can't be decoded
     * as an image. The finally block disconnects the connection whether or not the download
     * succeeded.
     */
    public static Bitmap downloadBitmap(final String imageUrl) {
        HttpURLConnection con = null;
        Bitmap bitmap = null;

        try {
            URL url = new URL(imageUrl);
            con = (HttpURLConnection) url.openConnection();
            con.setDoInput(true);
            con.connect();
            InputStream is = con.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            Logger.log("@@@@@ getBitmapFromURL / e.getMessage() : " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }

        return bitmap;

    }

    /**
     * Uses the default locale and time zone; gives the same text as getDateStringOffset(0).
     */
    public static String getCurrentDate() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        return df.format(c.getTime());
    }

    public static void addPathToGallery(Context context, String path) {
        if (context != null) {
            try {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.ImageColumns.DATA, path);
                values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");

                // ContentResolver
                context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks only the Wi-Fi network type and counts a link that is still connecting as connected.
     * When there is no Wi-Fi NetworkInfo, the result stays false.
     */
    public static boolean isWifiConnected(Context context) {
        Context tempContext = context;

        if (tempContext == null)
            tempContext = ShopApplication.getAppContext();

        ConnectivityManager cm = (ConnectivityManager) tempContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean available = false;

        if (ni != null) {
            available = ni.isAvailable() && ni.isConnectedOrConnecting();
        } else {
            Logger.log("@@@@@ getName() : " + tempContext.getClass().getName());
        }

        return available;
    }

    /**
     * HH is the 24-hour field, so a time in the afternoon reads like "143005".
     */
    public static String getCurrentTime() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("HHmmss");
        return df.format(c.getTime());
    }

    public static void removeFileFromGallery(Context context, String path) {
        if (context != null) {
            try {
                Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                context.getContentResolver().delete(uri, MediaStore.Images.Media.DATA + " = ?", new String[]{path});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requires a completed mobile connection, so a link that is still connecting gives false here
     * but true in isNetworkAvailable.
     */
    public static boolean isMobileConnected(Context context) {
        Context tempContext = context;

        if (tempContext == null)
            tempContext = ShopApplication.getAppContext();

        ConnectivityManager cm = (ConnectivityManager) tempContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        boolean available = false;

        if (ni != null) {
            available = ni.isAvailable() && ni.isConnected();
        }

        return available;
    }

    /**
     * Treats the literal text "null" as empty, as well as null and "".
     */
    public static boolean isNullOrEmpty(String str) {
        if (str == null || str.equals("") || str.equals("null"))
            return true;
        else
            return false;
    }

    /**
     * Avoids repeating the manufacturer when the model already starts with it. With manufacturer
     * "acme", model "acme X1" gives "Acme X1" and model "X1" also gives "Acme X1". The prefix
     * check is case-sensitive.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        Logger.logWithTag("JGONZO", "@@@@@ manufacturer : " + manufacturer);
        Logger.logWithTag("JGONZO", "@@@@@ model : " + model);
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * True if any one of the three checks passes. Only the Wi-Fi and mobile network types are
     * consulted, since two of the checks both read the mobile type.
     */
    public static boolean isNetworkConnected(Context context) {
        Context tempContext = context;

        if (tempContext == null)
            tempContext = ShopApplication.getAppContext();

        return isNetworkAvailable(tempContext) || isWifiConnected(tempContext) || isMobileConnected(tempContext);
    }

    /**
     * Takes the text after the last "/" in url as the file name and looks for an exact match among
     * the cache root entries that CacheFileFilter lets through. For example, ".../img/a.png" looks
     * for "a.png". A missing root is created with mkdir, which makes no parent directories, and
     * the result is then false.
     */
    public static boolean isFileCached(String url) {
        String[] splitStr = url.split("/");
        String fileName = splitStr[splitStr.length - 1];

        ArrayList emptyList = new ArrayList();
        ArrayList cachedFileList;

        // get files list in cache root folder
        File file = new File(CacheConfig.rootDir);
        if (file.exists()) {

            cachedFileList = new ArrayList();

            try {
                // If listing fails, for example when list returns null and Arrays.asList throws,
                // the exception is printed and the empty list created just above is kept.
                cachedFileList = new ArrayList(Arrays.asList(file.list(new CacheFileFilter())));
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (cachedFileList.size() > 0) {
                emptyList.clear();
            } else {
                cachedFileList = emptyList;
            }
        } else {
            file.mkdir();
            cachedFileList = emptyList;
        }

        return cachedFileList.indexOf(fileName) > -1;
    }

    public static int getScreenWidth(Context context) {
        Point point = getScreenSize(context);
        return point.x;
    }

    //Check if the first letter is uppercase or not ; if not then capitalize it
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    public static int getScreenHeight(Context context) {
        Point point = getScreenSize(context);
        return point.y;
    }

    //Getter of the display size
    public static Point getScreenSize(Context context) {
        // Pixel size of the default display as Display.getSize reports it; getScreenWidth and
        // getScreenHeight read its x and y.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point outPoint = new Point();
        display.getSize(outPoint);
        return outPoint;
    }

    /**
     * Returns "" when the package lookup fails.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * Asks the package manager which activity answers the home intent by default and returns that
     * activity's package.
     */
    public static String getHomePackageName(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return resolveInfo.activityInfo.packageName;
    }

    /**
     * Matches by substring, so any home package whose name contains a listed name counts. For
     * example, "a.b.launcher.x" matches a listed "a.b.launcher".
     */
    public static boolean isDefaultLauncher(Context context) {
        boolean isDefault = false;

        String knownLauncherPackageNames[] = {"com.campmobile.launcher", "com.google.android.launcher",
                "com.cysanix.launcher", "com.kakao.home", "com.teslacoilsw.launcher", "com.teslacoilsw.launcher.prime",
                "com.hola.launcher", "com.asus.launcher", "com.apusapps.launcher", "com.gau.go.launcherex",
                "com.gau.go.launcherex.key", "net.pierrox.lightning_launcher_extreme", "com.buzzpia.aqua.launcher"};

        String launcherPackageName = getHomePackageName(context);
        for (String packageName : knownLauncherPackageNames) {
            if (launcherPackageName.contains(packageName)) {
                isDefault = true;
                break;
            }
        }

        return isDefault;
    }

    /**
     * Reads the ID through Google Play services using the application context rather than the
     * argument. Any exception, for example when Play services is unavailable, is printed and
     * leaves "".
     */
    public static String getAdvertisingId(Context context) {
        String adId = "";

        try {
            adId = com.google.android.gms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(ShopApplication.getAppContext()).getId();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (com.google.android.gms.common.GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return adId;
    }
}
