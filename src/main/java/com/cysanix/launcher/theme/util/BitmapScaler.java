/*
 * Picasso transformation that fits a bitmap to the target size by its longer side while keeping
 * the aspect ratio. The other side may come out smaller than its target. key() makes Picasso cache
 * each target size separately.
 */
package com.cysanix.launcher.theme.util;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * 이미지 리사이징 처리
 * 리사이징 전과 후의 사이즈에 대한 처리를 담당.
 */
public class BitmapScaler implements Transformation {
    int width = 0;
    int height = 0;

    public BitmapScaler(int width, int height) {
        this.width = width;
        this.height = height;
    }

    // 긴 변을 기준으로 비율을 유지하며 리사이징
    @Override
    public Bitmap transform(Bitmap b) {

        int tempWidth = 0;
        int tempHeight = 0;

        // A 400x200 source with target 100x100 takes this branch: width 100, factor 0.5, height
        // 50. Square sources take the else branch.
        if (b.getWidth() > b.getHeight()) {
            tempWidth = width;
            double factor = (double) b.getHeight() / (double) b.getWidth();
            tempHeight = (int) (tempWidth * factor);
        } else {
            tempHeight = height;
            double factor = (double) b.getWidth() / (double) b.getHeight();
            tempWidth = (int) (tempHeight * factor);
        }

        Bitmap result = Bitmap.createScaledBitmap(b, tempWidth, tempHeight, false);
        // Picasso requires the input to be recycled when a new bitmap is returned, but not when
        // the same bitmap comes back.
        if (result != b) {
            b.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        return width + "x" + height;
    }
}
