/*
 * A one-direction blur pass built on ShaderFilter: its shaders are given a per-texel step along
 * one axis plus a blurSize. The step values are worked out from the input size whenever that size
 * changes, and they are uploaded as uniforms before each draw together with blurSize.
 */
package com.d.a.a.gpufilter;

import android.opengl.GLES20;

import com.lanvitec.render.RenderTarget;
import com.lanvitec.render.util.GlUtils;
import com.lanvitec.render.util.Size;

public class GaussianBlurFilter extends ShaderFilter {
   private static String TAG4 = "ImageOneDirectionGaussianBlurFilter";
   private float blurSize;
   private boolean horizontal;
   private float horizontalWeight;
   private float verticalWeight;
   private float texelWidthOffset;
   private int texelWidthOffsetLocation;
   private float texelHeightOffset;
   private int texelHeightOffsetLocation;
   private int blurSizeLocation;

   public GaussianBlurFilter(RenderTarget context, boolean horizontal) {
      super(context);
      this.blurSize = 1.0F;
      this.horizontal = horizontal;
      // horizontal=true gives horizontalWeight 0 and verticalWeight 1. Unrotated, that makes
      // texelWidthOffset 0 and texelHeightOffset 1/height. Example: at 640x480 the offsets are 0
      // and 1/480, about 0.00208.
      if(horizontal) {
         this.horizontalWeight = 0.0F;
         this.verticalWeight = 1.0F;
      } else {
         this.horizontalWeight = 1.0F;
         this.verticalWeight = 0.0F;
      }

      // inputSize is still the fresh default here; if it equals an empty size, both offsets stay 0
      // until a real size arrives.
      this.calculateOffsets(this.inputSize);
   }

   /**
    * An empty size is skipped, which avoids dividing by zero. For a horizontal pass at rotation 90
    * the weights swap axes. Example: at 640x480, texelWidthOffset is 1/480 and texelHeightOffset
    * is 0/640, which is 0.
    */
   private void calculateOffsets(Size size) {
      Size empty = Size.create();
      if(!Size.equal(size, empty)) {
         if(this.horizontal && this.rotation == 90) {
            this.texelWidthOffset = this.verticalWeight / size.height;
            this.texelHeightOffset = this.horizontalWeight / size.width;
         } else {
            this.texelWidthOffset = this.horizontalWeight / size.width;
            this.texelHeightOffset = this.verticalWeight / size.height;
         }
      }

   }

   /**
    * The locations are looked up after the base class builds the program. GL ignores uniform calls
    * made with location -1, so a uniform the shader lacks is skipped.
    */
   protected void initProgram() {
      super.initProgram();
      this.blurSizeLocation = GLES20.glGetUniformLocation(this.getProgram(), "blurSize");
      this.texelWidthOffsetLocation = GLES20.glGetUniformLocation(this.getProgram(), "texelWidthOffset");
      this.texelHeightOffsetLocation = GLES20.glGetUniformLocation(this.getProgram(), "texelHeightOffset");
   }

   protected void onPreDraw(int program) {
      super.onPreDraw(program);
      GLES20.glUniform1f(this.blurSizeLocation, this.blurSize);
      GLES20.glUniform1f(this.texelWidthOffsetLocation, this.texelWidthOffset);
      GLES20.glUniform1f(this.texelHeightOffsetLocation, this.texelHeightOffset);
   }

   /**
    * The old size is copied first because the base call changes inputSize in place with set, so
    * comparing afterwards needs the copy. After the assignment, inputSize is the passed object
    * itself rather than that copy.
    */
   protected void onInputSizeChanged(Size size, int index) {
      Size previous = Size.create();
      previous.set(this.inputSize);
      super.onInputSizeChanged(size, index);
      if(!Size.equal(size, previous)) {
         Size empty = Size.create();
         if(!Size.equal(size, empty)) {
            this.inputSize = size;
            this.calculateOffsets(size);
         }
      }

   }

   protected String getFragmentShader() {
      return GlUtils.readResource("/res/raw/shader_frag_gaussianblur.frag");
   }

   /**
    * Takes effect on the next draw, when onPreDraw uploads it.
    */
   public void setBlurSize(float blurSize) {
      this.blurSize = blurSize;
   }

   protected String getVertexShader() {
      return GlUtils.readResource("/res/raw/shader_vert_gaussianblur.vert");
   }
}
