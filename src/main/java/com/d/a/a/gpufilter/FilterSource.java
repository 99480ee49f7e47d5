/*
 * Base for the nodes that feed images into the graph. It holds a texture id, an output size and
 * the same parallel target and slot lists as FilterNode, and does its GL work through one
 * SourceTask posted to the render context. requestGlUpdate schedules processOnGlThread; by default
 * that method sends every target the size and then a frame, and subclasses upload their pixels
 * before calling it.
 */
package com.d.a.a.gpufilter;

import com.lanvitec.render.RenderTarget;
import com.lanvitec.render.util.Size;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class FilterSource {
   private static String TAG = "ImageFilterSource";
   protected RenderTarget context;
   protected boolean enabled;
   protected int textureId;
   protected Size outputSize;
   protected List targets;
   protected List targetIndices;
   /**
    * Created once in the constructor and reused for every post.
    */
   private Runnable glRunnable;

   FilterSource(RenderTarget context) {
      this.enabled = false;
      this.glRunnable = new SourceTask(this);
      this.context = context;
      this.outputSize = Size.create();
      this.targets = new ArrayList();
      this.targetIndices = new ArrayList();
   }

   /**
    * Each target is given an empty size and texture 0 before both lists are cleared, so no target
    * keeps this source's texture id.
    */
   public void finishTargets() {
      Iterator iterator = this.targets.iterator();

      while(iterator.hasNext()) {
         FilterNode target = (FilterNode)iterator.next();
         int position = this.targets.indexOf(target);
         int index = ((Integer)this.targetIndices.get(position)).intValue();
         target.onInputSizeChanged(Size.create(), index);
         target.setInputTexture(0, index);
      }

      this.targets.clear();
      this.targetIndices.clear();
   }

   /**
    * Same wiring as FilterNode.addTarget, using this source's texture id in place of an output
    * texture.
    */
   public void addTarget(FilterNode target) {
      int index = target.getTextureIndex();
      this.registerTarget(target, index);
      if(this.hasTexture()) {
         this.sendTextureTo(target, index);
      }

   }

   protected void registerTarget(FilterNode target, int index) {
      if(!this.targets.contains(target)) {
         this.sendTextureTo(target, index);
         this.targets.add(target);
         this.targetIndices.add(Integer.valueOf(index));
      }

   }

   protected void processOnGlThread() {
      this.notifyTargetsWithSource();
   }

   protected void sendTextureTo(FilterNode target, int index) {
      target.setInputTexture(this.textureId, index);
   }

   protected boolean hasTexture() {
      return this.textureId > 0;
   }

   protected void resendToTargets() {
      Iterator iterator = this.targets.iterator();

      while(iterator.hasNext()) {
         FilterNode target = (FilterNode)iterator.next();
         int position = this.targets.indexOf(target);
         int index = ((Integer)this.targetIndices.get(position)).intValue();
         this.sendTextureTo(target, index);
      }

   }

   /**
    * Returns at once; processOnGlThread runs later, whenever the context runs the posted task.
    */
   public void requestGlUpdate() {
      this.context.post(this.glRunnable);
   }

   /**
    * The size is sent before the frame so a target can adjust its framebuffer before it draws.
    */
   protected void notifyTargetsWithSource() {
      Iterator iterator = this.targets.iterator();

      while(iterator.hasNext()) {
         FilterNode target = (FilterNode)iterator.next();
         int position = this.targets.indexOf(target);
         int index = ((Integer)this.targetIndices.get(position)).intValue();
         target.onInputSizeChanged(this.outputSize, index);
         target.onFrameAvailable(index);
      }

   }

   /**
    * Runs at most once per texture. Targets registered earlier were sent id 0, so the new id is
    * pushed to all of them.
    */
   protected void ensureTexture() {
      if(!this.hasTexture()) {
         this.textureId = this.context.getResourceCache().createTexture();
         this.resendToTargets();
      }

   }
}
