/*
 * A two-input filter whose second input is a fixed lookup image, read from a classpath resource
 * when the filter is built. The image is wrapped in a BitmapSource that is wired straight to slot
 * 1 and uploaded on the GL thread. Skipping the second input lets each frame on slot 0 draw on its
 * own. The frame time is passed to the shader as the intensity uniform.
 */
package com.d.a.a.gpufilter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import com.lanvitec.render.RenderTarget;
import com.lanvitec.render.util.GlUtils;

import java.io.IOException;
import java.io.InputStream;

public class LookupFilter extends TwoInputFilter {
   private BitmapSource lookupSource;
   private int intensityLocation;

   public LookupFilter(RenderTarget context, String resourcePath) {
      super(context);
      this.loadLookupResource(resourcePath);
   }

   private void applyLookupBitmap(Bitmap bitmap) {
      this.lookupSource = new BitmapSource(this.context, bitmap);
      // The source is registered straight onto slot 1. Going through addTarget would ask
      // getTextureIndex, which returns 0 while no slot 0 texture has arrived.
      this.lookupSource.registerTarget(this, 1);
      this.lookupSource.requestGlUpdate();
      this.setSkipSecondInput(true);
   }

   /**
    * The stream is closed in finally whether or not decoding throws; the decoded bitmap is then
    * used as the lookup image.
    */
   private void loadLookupResource(String resourcePath) {
      InputStream stream = this.getClass().getResourceAsStream(resourcePath);

      Bitmap bitmap;
      try {
         bitmap = BitmapFactory.decodeStream(stream);
      } finally {
         try {
            stream.close();
         } catch (IOException ignored) {
         }

      }

      this.applyLookupBitmap(bitmap);
   }

   protected void initProgram() {
      super.initProgram();
      this.intensityLocation = GLES20.glGetUniformLocation(this.getProgram(), "intensity");
   }

   protected void onPreDraw(int program) {
      super.onPreDraw(program);
      // setFrameTime sets the value the shader receives as intensity on each draw.
      GLES20.glUniform1f(this.intensityLocation, this.frameTime);
   }

   protected String getFragmentShader() {
      return GlUtils.readResource("/res/raw/shader_frag_lookup.frag");
   }
}
