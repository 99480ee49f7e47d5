/*
 * Presents a set of filter nodes as a single node. Incoming texture, size and frame calls are
 * forwarded to lastFilter, while outgoing wiring (addTarget, the result callback) is forwarded to
 * firstFilter. Both must be set through setFirstFilter and setLastFilter before any forwarding
 * call, because nothing here checks for null. setFrameTime reaches only the nodes added with
 * addFilter, plus the group itself.
 */
package com.d.a.a.gpufilter;

import com.lanvitec.render.RenderTarget;
import com.lanvitec.render.util.Size;

import java.util.ArrayList;
import java.util.List;

public class FilterGroup extends FilterNode {
   protected List filters = new ArrayList();
   protected FilterNode firstFilter;
   protected FilterNode lastFilter;

   public FilterGroup(RenderTarget context) {
      super(context);
   }

   public void setFrameTime(float frameTime) {
      super.setFrameTime(frameTime);

      for(int i = 0; i < this.filters.size(); ++i) {
         ((FilterNode)this.filters.get(i)).setFrameTime(frameTime);
      }

   }

   protected void setInputTexture(int texture, int index) {
      this.lastFilter.setInputTexture(texture, index);
   }

   public void setLastFilter(FilterNode filter) {
      this.lastFilter = filter;
   }

   public void setResultCallback(BitmapCallback callback) {
      this.firstFilter.setResultCallback(callback);
   }

   protected void onInputSizeChanged(Size size, int index) {
      this.lastFilter.onInputSizeChanged(size, index);
   }

   public void setFirstFilter(FilterNode filter) {
      this.firstFilter = filter;
   }

   protected void onFrameAvailable(int index) {
      this.lastFilter.onFrameAvailable(index);
   }

   protected void addFilter(FilterNode filter) {
      this.filters.add(filter);
   }

   public void addTarget(FilterNode target) {
      this.firstFilter.addTarget(target);
   }

   /**
    * The group always takes input on slot 0. notifyTargets is empty because the inner nodes notify
    * their own targets.
    */
   protected int getTextureIndex() {
      return 0;
   }

   protected void notifyTargets() {
   }
}
