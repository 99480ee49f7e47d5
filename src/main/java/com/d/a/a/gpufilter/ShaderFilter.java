/*
 * Draws its input texture through a vertex and fragment shader pair onto a quad that fills the
 * viewport. When the node has targets, it renders into its own framebuffer-backed output texture
 * and then passes the size and a frame on to each target. With no targets it draws to the default
 * framebuffer, can read the pixels back into a Bitmap for the result callback, and asks the
 * context to swap. The program is built on the first draw. Subclasses add uniforms by extending
 * initProgram and onPreDraw, and change the shaders by overriding the getters.
 */
package com.d.a.a.gpufilter;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.lanvitec.render.RenderTarget;
import com.lanvitec.render.util.GlUtils;
import com.lanvitec.render.util.Size;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.Iterator;

public class ShaderFilter extends FilterNode {
   private static String TAG2 = "ImageFilter";
   private static final float[] VERTEX_COORDS;
   /**
    * Each table gives texture coordinates for the quad corners in VERTEX_COORDS order. FLIPPED
    * inverts the vertical axis, and the two ROTATED tables exchange the axes for rotation 90.
    */
   private static final float[] TEXTURE_COORDS = new float[]{0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F};
   private static final float[] TEXTURE_COORDS_FLIPPED = new float[]{0.0F, 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0.0F};
   private static final float[] TEXTURE_COORDS_ROTATED_A = new float[]{0.0F, 1.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F, 0.0F};
   private static final float[] TEXTURE_COORDS_ROTATED_B = new float[]{1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F};
   private int inputTexture;
   private int framebufferId;
   private int positionAttribLocation;
   private int texCoordAttribLocation;
   private int textureUniformLocation;
   private int programId;
   /**
    * Cleared by initProgram and never set again here, so the program and the texture-coordinate
    * choice are made once per instance.
    */
   private boolean programDirty;
   private FloatBuffer vertexBuffer;
   private FloatBuffer texCoordBuffer;
   /**
    * The viewport chosen by enableFramebuffer or disableFramebuffer; the read-back after the draw
    * uses the same width and height.
    */
   private int outputWidth;
   private int outputHeight;
   /**
    * Only the value 90 is handled, in initProgram and in GaussianBlurFilter.
    */
   protected int rotation;

   public ShaderFilter(RenderTarget context) {
      super(context);
      this.inputTexture = 0;
      this.framebufferId = 0;
      this.programId = 0;
      this.programDirty = true;
      this.rotation = 0;
      // 32 bytes hold 8 floats, which is four 2D vertices. The position is reset to 0 so
      // glVertexAttribPointer reads from the start.
      this.vertexBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
      this.vertexBuffer.put(VERTEX_COORDS);
      ((Buffer) this.vertexBuffer).position(0);
      this.texCoordBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
      this.texCoordBuffer.put(TEXTURE_COORDS);
      ((Buffer) this.texCoordBuffer).position(0);
   }

   /**
    * The texture coordinates depend on whether targets exist at the first draw. Drawing to the
    * screen uses FLIPPED or ROTATED_B; drawing to a framebuffer keeps the plain table or uses
    * ROTATED_A. Since this runs once, adding or removing targets later does not change that
    * choice. The program id may be -1 or 0 when building failed.
    */
   protected void initProgram() {
      this.programDirty = false;
      this.programId = this.context.getResourceCache().getProgram(this.getClass(), this.getVertexShader(), this.getFragmentShader());
      this.positionAttribLocation = GLES20.glGetAttribLocation(this.programId, "vPosition");
      this.texCoordAttribLocation = GLES20.glGetAttribLocation(this.programId, "vTexCoord");
      this.textureUniformLocation = GLES20.glGetUniformLocation(this.programId, "sTexture");
      GLES20.glEnableVertexAttribArray(this.positionAttribLocation);
      GLES20.glEnableVertexAttribArray(this.texCoordAttribLocation);
      if (this.rotation == 90) {
         if (this.targets.isEmpty()) {
            this.texCoordBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
            this.texCoordBuffer.put(TEXTURE_COORDS_ROTATED_B);
            ((Buffer) this.texCoordBuffer).position(0);
         } else {
            this.texCoordBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
            this.texCoordBuffer.put(TEXTURE_COORDS_ROTATED_A);
            ((Buffer) this.texCoordBuffer).position(0);
         }
      } else if (this.targets.isEmpty()) {
         this.texCoordBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
         this.texCoordBuffer.put(TEXTURE_COORDS_FLIPPED);
         ((Buffer) this.texCoordBuffer).position(0);
      }

   }

   protected void onPreDraw(int program) {
   }

   protected void setTexture(int texture) {
      this.inputTexture = texture;
   }

   protected int getProgram() {
      return this.programId;
   }

   /**
    * The output texture must exist before the framebuffer is attached to it. It is resent to the
    * targets first because they may still hold 0 or a released id.
    */
   protected void initFramebuffer(Size size) {
      this.allocateOutputTexture();
      this.resendToTargets();
      this.framebufferId = this.context.getResourceCache().createFramebuffer(size, this.outputTexture);
   }

   protected void releaseFramebuffer() {
      if (this.framebufferId > 0) {
         this.context.getResourceCache().releaseFramebuffer(this.framebufferId);
         this.framebufferId = 0;
      }

   }

   protected void setInputTexture(int texture, int index) {
      this.inputTexture = texture;
   }

   /**
    * The first call creates the framebuffer. Later calls go through resetFramebuffer, which frees
    * the framebuffer and texture and re-enters here with id 0 to rebuild both. So every draw after
    * the first reallocates them and sends the new texture id to the targets.
    */
   protected void enableFramebuffer() {
      if (this.framebufferId <= 0) {
         this.initFramebuffer(this.getInputSize());
      } else {
         this.resetFramebuffer();
      }

      GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebufferId);
      Size size = this.getInputSize();
      this.outputWidth = (int)size.width;
      this.outputHeight = (int)size.height;
      GLES20.glViewport(0, 0, this.outputWidth, this.outputHeight);
   }

   /**
    * The viewport is the input size only if both sides fit in the context; otherwise it is the
    * whole context. Example: input 1920x1080 on a 1080x1920 context fails on width, so the
    * viewport becomes 1080x1920.
    */
   protected void disableFramebuffer() {
      GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
      Size size = this.getInputSize();
      if ((int)size.width <= this.context.getWidth() && (int)size.height <= this.context.getHeight()) {
         this.outputWidth = (int)size.width;
         this.outputHeight = (int)size.height;
      } else {
         this.outputWidth = this.context.getWidth();
         this.outputHeight = this.context.getHeight();
      }

      GLES20.glViewport(0, 0, this.outputWidth, this.outputHeight);
   }

   /**
    * Steps run in order: build the program if needed, pick the framebuffer, clear, bind the input,
    * set the attributes, let the subclass add uniforms, draw, read back if a callback is set, then
    * notify the targets.
    */
   protected void drawFrame() {
      if (this.programDirty) {
         this.initProgram();
      }

      GLES20.glUseProgram(this.programId);
      if (this.targets.isEmpty()) {
         this.disableFramebuffer();
      } else {
         this.enableFramebuffer();
      }

      GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
      GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.inputTexture);
      // Sampler unit 2 matches GL_TEXTURE2 above; TwoInputFilter uses unit 3 for its second
      // texture.
      GLES20.glUniform1i(this.textureUniformLocation, 2);
      // A stride of 8 bytes means two floats per vertex.
      GLES20.glVertexAttribPointer(this.positionAttribLocation, 2, GLES20.GL_FLOAT, false, 8, this.vertexBuffer);
      GLES20.glVertexAttribPointer(this.texCoordAttribLocation, 2, GLES20.GL_FLOAT, false, 8, this.texCoordBuffer);
      this.onPreDraw(this.programId);
      GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
      int width;
      int height;
      // The read-back takes outputWidth by outputHeight from whichever framebuffer is bound,
      // whether or not the node has targets.
      if (this.resultCallback != null) {
         width = this.outputWidth;
         height = this.outputHeight;
         IntBuffer pixels = IntBuffer.allocate(width * height);
         IntBuffer flipped = IntBuffer.allocate(width * height);
         GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);

         // GL rows start at the bottom, bitmap rows at the top
         int row;
         int column;
         for(row = 0; row < height; ++row) {
            for(column = 0; column < width; ++column) {
               // Example with height 3: source row 0 goes to row 2, and row 2 to row 0.
               flipped.put((height - row - 1) * width + column, pixels.get(row * width + column));
            }
         }

         Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
         bitmap.copyPixelsFromBuffer(flipped);
         this.resultCallback.onBitmapReady(bitmap);
      }

      this.notifyTargets();
   }

   /**
    * A filter's output is the same size as its input.
    */
   protected Size getOutputSize() {
      return this.inputSize;
   }

   protected Size getInputSize() {
      return this.inputSize;
   }

   /**
    * Does nothing until a framebuffer has been created.
    */
   protected void resetFramebuffer() {
      if (this.framebufferId > 0) {
         this.releaseFramebuffer();
         this.releaseOutputTexture();
         this.enableFramebuffer();
      }

   }

   protected String getFragmentShader() {
      return GlUtils.readResource("/res/raw/shader_frag_normal.frag");
   }

   protected void onFrameAvailable(int index) {
      this.drawFrame();
   }

   /**
    * Four cases. If the current size is invalid, the new one is taken without touching GL. If the
    * new size is invalid, the framebuffer and texture are freed. If the size differs, both are
    * rebuilt. If the size is equal, nothing happens. set copies the values into inputSize.
    */
   protected void onInputSizeChanged(Size size, int index) {
      if (Size.equal(this.inputSize, Size.invalid())) {
         this.inputSize.set(size);
      } else if (Size.equal(size, Size.invalid())) {
         this.inputSize.set(size);
         this.releaseFramebuffer();
         this.releaseOutputTexture();
      } else if (!Size.equal(this.inputSize, size)) {
         this.inputSize.set(size);
         this.resetFramebuffer();
      }

   }

   protected String getVertexShader() {
      return GlUtils.readResource("/res/raw/shader_vert_normal.vert");
   }

   protected int getTextureIndex() {
      return 0;
   }

   /**
    * The walk is depth-first: each target draws, and notifies its own targets, before the next
    * sibling gets the size. A node without targets ends the chain, so it asks for a swap.
    */
   protected void notifyTargets() {
      Iterator iterator = this.targets.iterator();

      while(iterator.hasNext()) {
         FilterNode target = (FilterNode)iterator.next();
         int position = this.targets.indexOf(target);
         int index = ((Integer)this.targetIndices.get(position)).intValue();
         target.onInputSizeChanged(this.getOutputSize(), index);
         target.onFrameAvailable(index);
      }

      if (this.targets.isEmpty()) {
         this.context.requestSwap();
      }

   }

   static {
      // Quad corners in clip space, in triangle-strip order: bottom-left, bottom-right, top-left,
      // top-right.
      VERTEX_COORDS = new float[]{-1.0F, -1.0F, 1.0F, -1.0F, -1.0F, 1.0F, 1.0F, 1.0F};
   }
}
