/*
 * The contract filters receive: queue GL work, request swaps, share a cache, read the size.
 */
package com.lanvitec.render;

import com.d.a.a.gpufilter.GLResourceCache;

public interface RenderTarget {
	void requestSwap();
	void post(Runnable r);
	GLResourceCache getResourceCache();
	int getWidth();
	int getHeight();
}
