/*
 * Queued by requestSwap; runs the owner's draw-and-swap on the GL thread.
 */
package com.lanvitec.render;

class SwapBuffersTask implements Runnable
{
	final PixelBuffer owner;
	
	SwapBuffersTask(PixelBuffer owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void run()
	{
		owner.swapBuffers();
	}
}
