/*
 * The first job on the GL thread. initEgl records the thread's name before setRenderer runs, so
 * setRenderer's ownership check passes.
 */
package com.lanvitec.render;

class InitTask implements Runnable
{
	final PixelBuffer owner;

	InitTask(PixelBuffer owner)
    {
		this.owner = owner;
	}

    @Override
	public void run()
    {
		owner.initEgl();
		owner.setRenderer(owner.renderer);
	}
}
