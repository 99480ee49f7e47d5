/*
 * A Runnable that, when the render context runs it, calls its source's processOnGlThread.
 */
package com.d.a.a.gpufilter;

class SourceTask implements Runnable {
   final FilterSource source;

   SourceTask(FilterSource source) {
      this.source = source;
   }

   public void run() {
      this.source.processOnGlThread();
   }
}
