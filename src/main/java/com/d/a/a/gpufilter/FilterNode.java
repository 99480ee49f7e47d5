/*
 * Base class for nodes in the filter graph. It holds the render context, the input size, an output
 * texture id and two parallel lists that pair each downstream node with the input slot it receives
 * on. Subclasses decide what happens when a texture, a size change or a frame arrives. This class
 * creates and releases the output texture through the context's resource cache and pushes its id
 * to the targets.
 */
package com.d.a.a.gpufilter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.lanvitec.render.RenderTarget;
import com.lanvitec.render.util.Size;

public abstract class FilterNode {
   private static String TAG = "ImageFilterOutput";
   protected RenderTarget context;
   protected Size inputSize;
   protected int outputTexture;
   /**
    * The same position in targets and targetIndices describes one connection; registerTarget adds
    * to both together, so the two lists stay the same length.
    */
   protected List targets;
   protected List targetIndices;
   protected float frameTime;
   protected BitmapCallback resultCallback = null;

   FilterNode(RenderTarget context) {
      this.targets = new ArrayList();
      this.targetIndices = new ArrayList();
      this.context = context;
      this.inputSize = Size.create();
   }

   public void setFrameTime(float frameTime) {
      this.frameTime = frameTime;
   }

   protected abstract void setInputTexture(int texture, int index);

   protected void sendOutputTo(FilterNode target, int index) {
      target.setInputTexture(this.outputTexture, index);
   }

   public void setResultCallback(BitmapCallback callback) {
      this.resultCallback = callback;
   }

   protected abstract void onInputSizeChanged(Size size, int index);

   protected abstract void onFrameAvailable(int index);

   protected abstract void notifyTargets();

   protected abstract int getTextureIndex();

   /**
    * An id of 0 means no output texture is held.
    */
   protected boolean hasOutputTexture() {
      return this.outputTexture > 0;
   }

   protected void allocateOutputTexture() {
      if(!this.hasOutputTexture()) {
         this.outputTexture = this.context.getResourceCache().createTexture();
      }

   }

   protected void releaseOutputTexture() {
      if(this.hasOutputTexture()) {
         this.context.getResourceCache().releaseTexture(this.outputTexture);
         this.outputTexture = 0;
      }

   }

   /**
    * indexOf returns the first match. Because registerTarget never adds a node twice, that match
    * is the iterator's current position.
    */
   protected void resendToTargets() {
      Iterator iterator = this.targets.iterator();

      while(iterator.hasNext()) {
         FilterNode target = (FilterNode)iterator.next();
         int position = this.targets.indexOf(target);
         int index = ((Integer)this.targetIndices.get(position)).intValue();
         this.sendOutputTo(target, index);
      }

   }

   /**
    * A node that is already registered is ignored, so one node cannot receive on two slots from
    * the same source. The id sent here may still be 0 if no output texture exists yet.
    */
   protected void registerTarget(FilterNode target, int index) {
      if(!this.targets.contains(target)) {
         this.sendOutputTo(target, index);
         this.targets.add(target);
         this.targetIndices.add(Integer.valueOf(index));
      }

   }

   /**
    * The slot is chosen by the target itself. If an output texture exists, the id is sent again
    * even when registerTarget skipped a duplicate, so calling this again refreshes a target's
    * texture without adding a connection.
    */
   public void addTarget(FilterNode target) {
      int index = target.getTextureIndex();
      this.registerTarget(target, index);
      if(this.hasOutputTexture()) {
         this.sendOutputTo(target, index);
      }

   }
}
