package com.lanvitec.render;

/**
 * Render destination given to every filter. In PixelBuffer, post and requestSwap queue work on its
 * GL thread.
 */
public interface RenderTarget {
	void requestSwap();
	void post(Runnable r);
	com.d.a.a.gpufilter.GLResourceCache getFrameSource();
	int getWidth();
	int getHeight();
}
