/*
 * The image behind the intent's Uri is decoded on a worker thread and shown in a CropImageView,
 * with a strip of filter thumbnails built from FilterPresets. Picking a filter runs applyFilter on
 * another thread, which either draws an overlay on a copy of bitmap or renders a GPU filter on a
 * PixelBuffer, and hands the result back to the main thread. bitmap holds the unfiltered image and
 * filteredBitmap holds the last result. filterApplied tells onCropButtonClick which of the two to
 * cut.
 */
package com.cysanix.launcher.theme.crop;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.util.WallpaperUtils;
import com.cysanix.launcher.theme.view.crop.CropHighlightView;
import com.cysanix.launcher.theme.view.crop.CropImageView;
import com.cysanix.launcher.theme.view.crop.CropSourceImage;
import com.d.a.a.gpufilter.BitmapSource;
import com.lanvitec.render.PixelBuffer;

import java.io.BufferedInputStream;

/**
 * Opened with ACTION_ATTACH_DATA on an image Uri: shows the image with a crop rectangle and a
 * filter strip, and sets the cropped, filtered image as the wallpaper.
 */
public class CropWallpaper extends Activity {

	CropImageView imageView;
	Bitmap bitmap;
	Bitmap filteredBitmap;
	int aspectX;
	int aspectY;
	boolean fullSizeCrop;
	boolean freeAspect = true;
	boolean circleCrop;
	boolean faceDetectionEnabled = true;
	boolean multipleFaces;
	boolean filterApplied;
	/**
	 * Created in onCreate on the main thread, so tasks posted to it from worker threads run there.
	 */
	Handler handler;
	ContentResolver contentResolver;
	View progressView;
	View selectedFilterView;
	CropHighlightView cropHighlight;
	Runnable cropSetupTask;
	CropSourceImage sourceImage;

	private final FilterPresets presets = new FilterPresets();
	/**
	 * Made on the first filter id above 4, sized to bitmap at that moment, reused for later
	 * filters and released in onDestroy.
	 */
	private PixelBuffer pixelBuffer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop);
		handler = new Handler();
		contentResolver = getContentResolver();
		imageView = (CropImageView) findViewById(R.id.crop_image);
		progressView = findViewById(R.id.crop_progress);
		findViewById(R.id.crop_button).setOnClickListener(new CropButtonListener(this));
		cropSetupTask = new CropDetectTask(this);

		ThemeLinearLayout filterList = (ThemeLinearLayout) findViewById(R.id.crop_filter_list);
		CropItemClickListener listener = new CropItemClickListener(this);
		for (int i = 0; i < FilterPresets.filterDrawables.length; i++) {
			ImageView item = new ImageView(this);
			item.setImageResource(FilterPresets.filterDrawables[i]);
			item.setBackgroundResource(R.drawable.sel_state);
			item.setPadding(6, 6, 6, 6);
			item.setContentDescription(FilterPresets.filterNames[i]);
			// The tag carries the preset index i for the shared click listener.
			item.setTag(Integer.valueOf(i));
			item.setOnClickListener(listener);
			filterList.addView(item);
		}
		// The first thumbnail starts highlighted; selectedFilterView tracks whichever one is
		// highlighted.
		selectedFilterView = filterList.getChildAt(0);
		selectedFilterView.setSelected(true);

		Uri uri = getIntent().getData();
		sourceImage = new CropSourceImage(contentResolver, uri);
		new Thread(new PicasaDecodeTask(this, uri)).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (pixelBuffer != null)
			pixelBuffer.release();
	}

	/**
	 * Reads the image bounds from the stream and returns the power-of-two sample size that fits
	 * the image into maxWidth x maxHeight.
	 */
	static int computeSampleSize(BufferedInputStream stream, int maxWidth, int maxHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// Only the bounds are read and no pixels are decoded, but the stream is still advanced.
		BitmapFactory.decodeStream(stream, null, options);
		int sampleSize = 1;
		// Doubles until both sides fit. For 4000x3000 into 1080x1920, 1 fails on width, 2 gives
		// 2000 and still fails, and 4 gives 1000x750, so 4 is returned. Unreadable bounds leave
		// outWidth and outHeight at -1, which returns 1.
		while (options.outWidth / sampleSize > maxWidth || options.outHeight / sampleSize > maxHeight)
			sampleSize *= 2;
		return sampleSize;
	}

	/**
	 * Shows the decoded preview, then swaps in the larger image and places the crop rectangle on
	 * a worker thread.
	 */
	void onImageLoaded() {
		progressView.setVisibility(View.GONE);
		imageView.setBitmap(bitmap, true);
		new Thread(new FilterPreviewTask(this)).start();
	}

	/**
	 * Id 0 shows the unfiltered bitmap, ids 1-4 lay their overlay drawable over a copy, and the
	 * GPU filters render on a PixelBuffer and answer through FilterResultCallback. The work runs
	 * on a worker thread, since the PixelBuffer blocks until its GL thread is ready.
	 */
	void applyFilter(final int filterId) {
		progressView.setVisibility(View.VISIBLE);
		new Thread(new Runnable() {
			public void run() {
				// Plain and overlay filters never create the buffer.
				if (filterId > 4 && pixelBuffer == null)
					pixelBuffer = new PixelBuffer(bitmap.getWidth(), bitmap.getHeight());
				FilterHolder holder = presets.createFilter(filterId, pixelBuffer);
				// A GPU filter answers later through FilterResultCallback, so nothing is posted
				// here.
				if (holder.filter != null) {
					BitmapSource source = new BitmapSource(pixelBuffer, bitmap);
					source.addTarget(holder.filter);
					holder.filter.setFrameTime(presets.getFilterStrength(filterId));
					holder.filter.setResultCallback(new FilterResultCallback(CropWallpaper.this));
					source.requestGlUpdate();
				} else {
					// With drawableId 0 the original object is passed on, and applyBitmap reads
					// that as no filter.
					Bitmap result = bitmap;
					if (holder.drawableId != 0) {
						// The Canvas needs a mutable bitmap, and drawing on a copy keeps the
						// unfiltered one intact.
						result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
						Drawable overlay = getResources().getDrawable(holder.drawableId);
						overlay.setBounds(0, 0, result.getWidth(), result.getHeight());
						overlay.draw(new Canvas(result));
					}
					// applyBitmap changes views, so it is posted to the main-thread handler.
					handler.post(new ApplyBitmapTask(CropWallpaper.this, result));
				}
			}
		}).start();
	}

	void applyBitmap(Bitmap result) {
		filteredBitmap = result;
		// This is an identity check: filter 0 hands back bitmap itself and gives false.
		filterApplied = result != bitmap;
		imageView.setBitmap(result, true);
		progressView.setVisibility(View.GONE);
	}

	/**
	 * Crops the shown image to the focused (or the only) rectangle, sets it as the wallpaper and
	 * closes the screen.
	 */
	void onCropButtonClick() {
		if (imageView.highlightViews.isEmpty())
			return;
		CropHighlightView hv = imageView.highlightViews.get(0);
		// The last focused rectangle wins; when none has focus, the first one is used.
		for (CropHighlightView h : imageView.highlightViews)
			if (h.hasFocus())
				hv = h;
		Rect rect = hv.getCropRect();
		Bitmap source = filterApplied ? filteredBitmap : bitmap;
		WallpaperUtils.setWallpaperFromBitmap(this,
				Bitmap.createBitmap(source, rect.left, rect.top, rect.width(), rect.height()));
		finish();
	}
}
