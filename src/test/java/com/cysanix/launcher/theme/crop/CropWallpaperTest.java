/*
 * Tests CropWallpaper, the screen that opens on an ACTION_ATTACH_DATA intent. It shows an image
 * under a crop rectangle, lets the user pick a filter and sets the cropped result as the system
 * wallpaper. Native graphics mode gives real bitmaps, so the tests can check pixel colours in the
 * result. Each test builds a solid 400 by 300 JPEG and waits for the highlight rectangle, may tap
 * a filter tile found by its tag, then presses the crop button and reads the wallpaper back from
 * the WallpaperManager shadow.
 */
package com.cysanix.launcher.theme.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;

import com.cysanix.launcher.theme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropWallpaperTest {

	/**
	 * One flat colour lets a single pixel tell filtered output from unfiltered; JPEG at quality 95
	 * shifts it slightly, which is why the colour checks use a tolerance.
	 */
	private static final int COLOR = Color.rgb(200, 60, 40);

	private CropWallpaper open(Uri uri) {
		Intent intent = new Intent(Intent.ACTION_ATTACH_DATA).setDataAndType(uri, "image/jpg")
				.putExtra("mimeType", "image/jpg")
				.setClass(RuntimeEnvironment.getApplication(), CropWallpaper.class);
		return Robolectric.buildActivity(CropWallpaper.class, intent).setup().get();
	}

	private Uri savedImage() throws Exception {
		Bitmap image = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		image.eraseColor(COLOR);
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop.jpg");
		FileOutputStream out = new FileOutputStream(file);
		image.compress(Bitmap.CompressFormat.JPEG, 95, out);
		out.close();
		return Uri.fromFile(file);
	}

	/**
	 * Polls at most tries times, each round sleeping 50 ms and running the main looper for 100 ms.
	 * It returns without failing when the condition never holds, so the assertions after each call
	 * catch a timeout; with 100 tries that is at least 5 s of sleep.
	 */
	private static void waitUntil(BooleanSupplier done, int tries) throws Exception {
		for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
	}

	private static void waitForRect(final CropWallpaper activity) throws Exception {
		// The crop rectangle appears only after the image has loaded, so an empty highlightViews
		// list means the image is not ready yet.
		waitUntil(() -> !activity.imageView.highlightViews.isEmpty(), 100);
	}

	/** Crops through the button and returns the wallpaper, checking its size is the rectangle's. */
	private Bitmap crop(CropWallpaper activity) {
		Rect rect = activity.imageView.highlightViews.get(0).getCropRect();
		activity.findViewById(R.id.crop_button).performClick();
		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity))
				.getBitmap(WallpaperManager.FLAG_SYSTEM);
		// The wallpaper's size must equal the rectangle read before the click, so the crop is set
		// unscaled; the screen must also close.
		assertEquals(rect.width(), wallpaper.getWidth());
		assertEquals(rect.height(), wallpaper.getHeight());
		assertTrue(activity.isFinishing());
		return wallpaper;
	}

	/**
	 * Sums the absolute red, green and blue differences and ignores alpha; for example,
	 * (200,60,40) against (210,50,40) gives 10+10+0 = 20.
	 */
	private static int distance(int a, int b) {
		return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
				+ Math.abs(Color.blue(a) - Color.blue(b));
	}

	@Test
	public void cropsTheImageToTheRectangleAndSetsTheWallpaper() throws Exception {
		CropWallpaper activity = open(savedImage());
		waitForRect(activity);
		assertNotNull(activity.imageView.getDrawable());
		assertEquals(1, activity.imageView.highlightViews.size());
		// For the 400 by 300 image the rectangle is 240 by 240 and centred: left 80 = (400-240)/2
		// and top 30 = (300-240)/2.
		assertEquals(new Rect(80, 30, 320, 270), activity.imageView.highlightViews.get(0).getCropRect());

		// A GPU filter gets no frame from Robolectric's GL: the unfiltered image stays.
		activity.findViewById(R.id.crop_filter_list).findViewWithTag(16).performClick();
		// A condition that never holds turns waitUntil into a fixed ten-round pause, which gives
		// the filter time to start.
		waitUntil(() -> false, 10);
		// The progress view still showing confirms the filter started and never completed.
		assertEquals(View.VISIBLE, activity.progressView.getVisibility());
		Bitmap wallpaper = crop(activity);
		// Pixel (120, 120) lies inside the 240 by 240 crop, and a distance under 30 means it still
		// holds the original colour.
		assertTrue(distance(COLOR, wallpaper.getPixel(120, 120)) < 30);
	}

	@Test
	public void anOverlayFilterChangesTheWallpaper() throws Exception {
		CropWallpaper activity = open(savedImage());
		waitForRect(activity);
		// This waits until the progress view is hidden, which shows that this filter, unlike the
		// one tagged 16 above, completes here.
		activity.findViewById(R.id.crop_filter_list).findViewWithTag(1).performClick();
		waitUntil(() -> activity.progressView.getVisibility() != View.VISIBLE, 100);
		assertTrue(activity.filterApplied);
		Bitmap wallpaper = crop(activity);
		// A distance above 60 shows the overlay moved the colour well beyond JPEG noise.
		assertTrue(distance(COLOR, wallpaper.getPixel(120, 120)) > 60);
	}

	@Test
	public void anUnreadableImageShowsTheErrorDialogWhoseOkFinishes() throws Exception {
		// A file URI to a path that does not exist makes loading fail, which must bring up an
		// alert dialog instead of a crop rectangle.
		CropWallpaper activity = open(Uri.parse("file:///nonexistent/missing.jpg"));
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 40);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets whatever the OK click queued run before isFinishing is
		// checked.
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}
}
