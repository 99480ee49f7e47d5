/*
 * A shader filter with two input textures. Slot 0 is the main texture, bound on unit 2 by the base
 * class; slot 1 is bound on unit 3 as sTexture2. It draws only after both slots have signalled a
 * frame, unless a skip flag treats one slot as always ready. Once a nonzero slot 0 texture is set,
 * getTextureIndex hands out slot 1, so the next addTarget wires its source to the second input.
 */
package com.d.a.a.gpufilter;

import android.opengl.GLES20;

import com.lanvitec.render.RenderTarget;
import com.lanvitec.render.util.GlUtils;
import com.lanvitec.render.util.Size;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public abstract class TwoInputFilter extends ShaderFilter {
   private static String TAG3 = "ImageTwoInputFilter";
   private static final float[] TEXTURE_COORDS2 = new float[]{0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F};
   private int secondTexture;
   private int secondTextureLocation;
   private FloatBuffer texCoordBuffer2;
   /**
    * Set when a nonzero texture arrives on slot 0, and cleared only when the slot 0 size becomes
    * invalid.
    */
   private boolean secondInputPending;
   private boolean firstFrameReceived;
   private boolean secondFrameReceived;
   private boolean skipSecondInput;
   private boolean skipFirstInput;

   public TwoInputFilter(RenderTarget context) {
      super(context);
      this.secondTexture = 0;
      this.secondInputPending = false;
      this.firstFrameReceived = false;
      this.secondFrameReceived = false;
      this.skipSecondInput = false;
      this.skipFirstInput = false;
      this.texCoordBuffer2 = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
      this.texCoordBuffer2.put(TEXTURE_COORDS2);
      ((Buffer) this.texCoordBuffer2).position(0);
   }

   protected void initProgram() {
      super.initProgram();
      this.secondTextureLocation = GLES20.glGetUniformLocation(this.getProgram(), "sTexture2");
   }

   protected void onPreDraw(int program) {
      super.onPreDraw(program);
      GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.secondTexture);
      GLES20.glUniform1i(this.secondTextureLocation, 3);
   }

   /**
    * Any index other than 0 counts as the second input. A 0 texture on slot 0 clears the texture
    * but leaves secondInputPending as it was.
    */
   protected void setInputTexture(int texture, int index) {
      if(index == 0) {
         this.setTexture(texture);
         if(texture != 0) {
            this.secondInputPending = true;
         }
      } else {
         this.secondTexture = texture;
      }

   }

   /**
    * Size changes on slot 1 are ignored, so the output size follows slot 0 only.
    */
   protected void onInputSizeChanged(Size size, int index) {
      if(index == 0) {
         super.onInputSizeChanged(size, index);
         if(Size.equal(this.inputSize, Size.invalid())) {
            this.secondInputPending = false;
         }
      }

   }

   protected void setSkipSecondInput(boolean skipSecondInput) {
      this.skipSecondInput = skipSecondInput;
   }

   protected String getVertexShader() {
      return GlUtils.readResource("/res/raw/shader_vert_twoinput.vert");
   }

   /**
    * Trace without skips: a frame on slot 0 sets the first flag; a frame on slot 1 then sets the
    * second, draws once and resets both. Repeated frames on one slot before the other just set the
    * same flag again and do not draw. With skipSecondInput, each slot 0 frame sets both flags and
    * draws at once.
    */
   protected void onFrameAvailable(int index) {
      if(!this.firstFrameReceived || !this.secondFrameReceived) {
         if(index == 0) {
            this.firstFrameReceived = true;
            if(this.skipSecondInput) {
               this.secondFrameReceived = true;
            }
         } else {
            this.secondFrameReceived = true;
            if(this.skipFirstInput) {
               this.firstFrameReceived = true;
            }
         }

         // Draws only once both inputs have delivered a frame
         if(this.firstFrameReceived && this.secondFrameReceived) {
            // Always drawn as slot 0, since the base draw ignores the index.
            super.onFrameAvailable(0);
            this.firstFrameReceived = false;
            this.secondFrameReceived = false;
         }
      }

   }

   /**
    * Example: on a fresh filter the first caller gets 0; after its source sends a nonzero texture,
    * the next caller gets 1.
    */
   protected int getTextureIndex() {
      int result;
      if(this.secondInputPending) {
         result = 1;
      } else {
         result = 0;
      }

      return result;
   }
}
