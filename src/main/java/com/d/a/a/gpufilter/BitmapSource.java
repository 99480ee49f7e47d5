/*
 * Turns an Android bitmap into a buffer of RGBA bytes, uploads it as a GL texture on the render
 * thread, and then tells each registered filter node the image size and that a frame is ready. The
 * constructor and updateBitmap only fill the CPU-side buffer. The upload happens later, in
 * processOnGlThread, which runs from the task that requestGlUpdate posts. Once an upload has
 * happened, textureReady lets a target registered afterwards draw at once instead of waiting for
 * the next upload; finishTargets clears it again.
 */
package com.d.a.a.gpufilter;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.lanvitec.render.RenderTarget;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

public class BitmapSource extends FilterSource {
   /**
    * Four bytes per pixel, big-endian, so each int written as 0xRRGGBBAA sits in memory as the
    * bytes R, G, B, A, the layout GL_RGBA with GL_UNSIGNED_BYTE expects.
    */
   ByteBuffer pixelBuffer;
   /**
    * Set only after a successful upload in processOnGlThread, and cleared whenever the pixels
    * change or the targets are dropped.
    */
   boolean textureReady = false;

   public BitmapSource(RenderTarget context, Bitmap bitmap) {
      super(context);
      // With a null bitmap the size keeps its initial value and pixelBuffer stays null.
      if(bitmap != null) {
         this.outputSize.set(bitmap.getWidth(), bitmap.getHeight());
         this.pixelBuffer = ByteBuffer.allocateDirect(bitmap.getWidth() * bitmap.getHeight() * 4);
         this.pixelBuffer.order(ByteOrder.BIG_ENDIAN);
         IntBuffer pixelInts = this.pixelBuffer.asIntBuffer();
         int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
         bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

         // ARGB pixels are stored as RGBA
         for(int i = 0; i < pixels.length; ++i) {
            int pixel = pixels[i];
            // Example: ARGB 0x80FF2010 shifted left by 8 gives 0xFF201000, the unsigned shift by
            // 24 gives 0x00000080, and OR-ing them gives RGBA 0xFF201080. A signed shift would
            // smear the alpha's top bit across the word.
            int rgbBits = pixel << 8;
            int alphaBits = pixels[i] >>> 24;
            int rgba = rgbBits | alphaBits;
            pixelInts.put(rgba);
         }
      }

   }

   @Override
   public void finishTargets() {
      super.finishTargets();
      textureReady = false;
   }

   /**
    * Needs a non-null bitmap and replaces the buffer at the new size. It does not upload anything:
    * the new pixels reach the texture only after requestGlUpdate runs processOnGlThread.
    */
   public void updateBitmap(Bitmap bitmap) {
      this.outputSize.set(bitmap.getWidth(), bitmap.getHeight());
      this.textureReady = false;
      this.pixelBuffer = ByteBuffer.allocateDirect(bitmap.getWidth() * bitmap.getHeight() * 4);
      this.pixelBuffer.order(ByteOrder.BIG_ENDIAN);
      IntBuffer pixelInts = this.pixelBuffer.asIntBuffer();
      int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
      bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

      for(int i = 0; i < pixels.length; ++i) {
         int pixel = pixels[i];
         int rgbBits = pixel << 8;
         int alphaBits = pixels[i] >>> 24;
         int rgba = rgbBits | alphaBits;
         pixelInts.put(rgba);
      }

   }

   /**
    * The base call already sent the texture id. If an upload has happened, the new target also
    * gets the size and a frame now, so it can draw the current image without waiting for another
    * upload.
    */
   @Override
   protected void registerTarget(FilterNode target, int index) {
      super.registerTarget(target, index);
      if(this.textureReady) {
         target.onInputSizeChanged(this.outputSize, index);
         target.onFrameAvailable(index);
      }

   }

   /**
    * Must run on the GL thread. ensureTexture makes the texture on the first call and passes its
    * id to the targets. glTexImage2D then reallocates the texture at the current size on every
    * upload, and clear() resets the buffer position so the same pixels can be uploaded again. The
    * flag is set before the base call notifies the targets.
    */
   @Override
   protected void processOnGlThread() {
      this.ensureTexture();
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureId);
      GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, (int)this.outputSize.width, (int)this.outputSize.height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, this.pixelBuffer);
      ((Buffer) this.pixelBuffer).clear();
      this.textureReady = true;
      super.processOnGlThread();
   }
}
