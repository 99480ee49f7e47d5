/*
 * Interface a filter calls with the bitmap it reads back after drawing.
 */
package com.d.a.a.gpufilter;

import android.graphics.Bitmap;

public interface BitmapCallback {
   void onBitmapReady(Bitmap bitmap);
}
