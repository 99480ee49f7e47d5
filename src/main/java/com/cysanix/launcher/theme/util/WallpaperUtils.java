/*
 * Static helpers that read EXIF rotation, rotate, shrink and screen-fit bitmaps, and apply them as
 * the system wallpaper, plus a home-screen shortcut request. setWallpaperFromBitmap encodes a
 * bitmap to JPEG and passes the bytes to setWallpaperFromStream, which lazily creates the shared
 * WallpaperManager. The class also holds one cached bitmap that other code sets, reads and
 * recycles through its accessors.
 */
package com.cysanix.launcher.theme.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import com.cysanix.launcher.theme.ProgressActivity;
import com.cysanix.launcher.theme.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class WallpaperUtils {

	/**
	 * Holds the last stream handed to the wallpaper manager, and is replaced on each set call.
	 */
	private static InputStream wallpaperStream;
	private static WallpaperManager wallpaperManager;
	private static Bitmap cachedBitmap;

	public static int getExifRotation(String filepath) {
		ExifInterface exif;
        int exifRotation = 0;
        try {
            exif = new ExifInterface(filepath);
        } catch (IOException e) {
            e.printStackTrace();
            exif = null;
        }

        if (exif != null) {
            // We only recognize a subset of orientation tag values.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (orientation != -1) {
                // Any other value, including flipped orientations, normal, a missing tag or an
                // unreadable file, yields 0.
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90: exifRotation = 90; break;
                    case ExifInterface.ORIENTATION_ROTATE_180: exifRotation = 180; break;
                    case ExifInterface.ORIENTATION_ROTATE_270: exifRotation = 270; break;
                    default: break;
                }
            }
        }
        return exifRotation;
	}

	public static Bitmap getCachedBitmap() {
		return cachedBitmap;
	}

	// Rotates the bitmap by the specified degree. If a new bitmap is created, the original bitmap is recycled.
    public static Bitmap rotateBitmap(Bitmap original, int degrees) {
        return rotateAndShrinkBitmap(original, degrees, 1);
    }

    // Rotates the bitmap by the specified degree.
    // If a new bitmap is created, the original bitmap is recycled.
    public static Bitmap rotateAndShrinkBitmap(Bitmap original, int degrees, int shrinkBy) {
        // Clamping keeps the scale below from dividing by zero.
        if (shrinkBy < 1) shrinkBy = 1;
    	if (degrees == 0 || null == original) {
            return original;
        }
        Matrix m = new Matrix();
        // Rotating about the centre lets createBitmap fit the mapped bounds, so 90 degrees on a
        // 400x300 bitmap gives 300x400. With shrinkBy 2 the scale then yields 150x200.
        m.setRotate(degrees, (float) original.getWidth() / 2, (float) original.getHeight() / 2);
        try {
            m.postScale(1f / shrinkBy, 1f / shrinkBy);
            Bitmap rotated = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), m, true);
            // When createBitmap returns the same object nothing is recycled. Callers must not use
            // original after a different bitmap comes back.
            if (original != rotated) {
                original.recycle();
                return rotated;
            }
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
        }
        return original;
    }

	public static void initWallpaperManager(Context context) {
		// Synchronizing on the class makes concurrent first calls create the manager only once.
		// The first context passed is the one used.
		synchronized(WallpaperUtils.class) {
			if (null == wallpaperManager) {
				wallpaperManager = WallpaperManager.getInstance(context);
			}
		}
	}

	public static void setWallpaperFromBitmap(final Context context, Bitmap bitmap) {
		if (null == bitmap || bitmap.isRecycled()) {
			Toast.makeText(context, R.string.wallpaper_service_no_rollback_image, Toast.LENGTH_SHORT).show();
		} else {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// JPEG at quality 100 keeps detail but drops any alpha channel.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			byte[] b = bos.toByteArray();
			wallpaperStream = new ByteArrayInputStream(b);
			setWallpaperFromStream(context, wallpaperStream);
		}
	}

	public static void setWallpaperFromStream(final Context context, InputStream stream) {
		try {
			wallpaperStream = stream;
			initWallpaperManager(context);
			if (null == wallpaperManager) {
				Logger.log("@@@@@ wallpaperManager is null");
			} else {
				Logger.log("@@@@@ wallpaperManager is not null");
			}
			// On API 25 and later, FLAG_SYSTEM limits the change to the home-screen wallpaper,
			// with no crop hint and with backup allowed.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
				wallpaperManager.setStream(wallpaperStream, null, true, WallpaperManager.FLAG_SYSTEM);
			} else {
				wallpaperManager.setStream(wallpaperStream);
			}
		} catch (IOException e) {
			Logger.log("@@@@@ setWallpaper / IOException");
			e.printStackTrace();
		}
	}

	public static void setCachedBitmap(Bitmap bitmap) {
		cachedBitmap = bitmap;
	}

	public static Bitmap fitBitmapToScreen(Context context, Bitmap bitmap) {
		float screenHeight = 0;
		float screenWidth = 0;
		// A null bitmap throws here.
		float imageHeight = (float) bitmap.getHeight();
		float imageWidth = (float) bitmap.getWidth();
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (wm != null) {
			wm.getDefaultDisplay().getMetrics(metrics);
			// The target is a quarter of the screen, computed with integer division, so a
			// 1080x1920 screen gives 270x480.
			screenHeight = metrics.heightPixels/4;
			screenWidth = metrics.widthPixels/4;
		}
		// The size-class table applies only if the metrics gave zero, and its values are not
		// quartered.
		if (0 == screenHeight || 0 == screenWidth) {
			int screenLayout = context.getResources().getConfiguration().screenLayout;
	        switch (screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
	            case Configuration.SCREENLAYOUT_SIZE_SMALL: screenHeight = 640; screenWidth = 480; break;
	            case Configuration.SCREENLAYOUT_SIZE_NORMAL: screenHeight = 1280; screenWidth = 720; break;
	            case Configuration.SCREENLAYOUT_SIZE_LARGE: screenHeight = 1920; screenWidth = 1080; break;
	            default: screenHeight = 640; screenWidth = 480; break;
	        }
		}
		// Height is checked first, and scaling ignores aspect ratio. A 1000x2000 image on a
		// 270x480 target becomes 270x460, while a 600x400 image that is only too wide becomes
		// 250x480.
		if (imageHeight > screenHeight) {
			bitmap = Bitmap.createScaledBitmap(bitmap, (int)screenWidth, (int)screenHeight-20, true);
		} else if (imageWidth > screenWidth) {
			bitmap = Bitmap.createScaledBitmap(bitmap, (int)screenWidth-20, (int)screenHeight, true);
		}
		return bitmap;
	}

	public static void recycleCachedBitmap() {
		// The field still points at the recycled bitmap afterwards, so getCachedBitmap returns it
		// and setWallpaperFromBitmap would reject it with a toast.
		if (null != cachedBitmap) {
			cachedBitmap.recycle();
		}
	}

	public static void createShortcut(Context context) {
		// create Intent to launch ProgressActivity
		Intent shortcutIntent = new Intent(context, ProgressActivity.class);
		shortcutIntent.setAction(Intent.ACTION_MAIN);
		// NO_HISTORY keeps the launched activity out of the back stack once the user leaves it.
		shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

		// create Intent to add shortcut
		Intent addIntent = new Intent();
		// The shortcut appears only if the launcher handles this broadcast action.
		addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getResources().getString(R.string.kokkok));
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, R.drawable.img_kokkok));

		// to not make duplicate icon
		addIntent.putExtra("duplicate", false);

		// set shortcut's Intent
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);

		// send broadcast for making Shortcut
		context.sendBroadcast(addIntent);
	}

}
