/*
 * Picasso target that scales a loaded bitmap to the width of the local detail activity's scroll
 * view and shows it in detailImage. The height available for the image is the scroll view height
 * minus the button and text areas. A shorter image is centred in that space with top padding. A
 * taller one gets a spacer, as tall as both areas, added to the scroll content.
 */
package com.cysanix.launcher.theme.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.util.Logger;

class LocalBitmapTarget implements com.squareup.picasso.Target {
    final LocalInitialLayoutListener parent;

    LocalBitmapTarget(LocalInitialLayoutListener parent) {
        this.parent = parent;
    }

    @Override
    public void onBitmapLoaded(Bitmap source, com.squareup.picasso.Picasso.LoadedFrom from) {
        int buttonAreaHeight = this.parent.activity.buttonArea.getHeight();
        int textViewAreaHeight = this.parent.activity.textViewArea.getHeight();
        int tempScrollviewWidth = this.parent.activity.scrollView.getWidth();
        // For example, a scroll view 1000 high with a 150 button area and a 100 text area leaves
        // 750.
        int tempScrollviewHeight = (this.parent.activity.scrollView.getHeight() - buttonAreaHeight) - textViewAreaHeight;
        int tempImageWidth = source.getWidth();
        // The scale keeps the aspect ratio. A bitmap 2000 wide and 3000 high, in a view 1080 wide,
        // scales by 0.54 to a height of 1620.
        float tempScale = ((float) tempScrollviewWidth) / ((float) tempImageWidth);
        int tempImageHeight = (int) (((float) source.getHeight()) * tempScale);
        Logger.log("@@@@@ ImageDetailActivity / tempScrollviewWidth : " + tempScrollviewWidth + " , tempScrollviewHeight : " + tempScrollviewHeight);
        Logger.log("@@@@@ ImageDetailActivity / tempImageWidth : " + tempImageWidth + " , tempImageHeight : " + tempImageHeight + " , tempScale : " + tempScale);
        if (tempScrollviewHeight > tempImageHeight) {
            // With 750 available and an image 600 high, the top padding is 75.
            int paddingVertical = (tempScrollviewHeight - tempImageHeight) / 2;
            this.parent.activity.scrollView.setPadding(0, paddingVertical, 0, 0);
        } else {
            LinearLayout container = (LinearLayout) this.parent.activity.findViewById(R.id.ll_scroll);
            View floatingSpace = new View(this.parent.activity);
            // The spacer is appended to the end of ll_scroll and lengthens the scrollable content
            // by the height of the button and text areas together.
            floatingSpace.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, buttonAreaHeight + textViewAreaHeight, 0.0f));
            container.addView(floatingSpace);
        }
        // Draws a new scaled copy, exactly as wide as the scroll view, rather than the bitmap
        // Picasso delivered.
        Bitmap scaledImage = Bitmap.createScaledBitmap(source, tempScrollviewWidth, tempImageHeight, true);
        this.parent.activity.detailImage.setImageBitmap(scaledImage);
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        // A failed load is only logged, and detailImage stays as it was.
        Logger.log("@@@@@ ImageDetailActivity Picasso onBitmapFailed");
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
