/*
 * No-op callbacks that PixelBuffer calls on its GL thread: init, resize, draw.
 */
package com.lanvitec.render;

class FrameRenderer
{
	public void onInit()
    {
		
	}

    public void onSizeChanged(int width, int height)
    {
		
	}

    public void onDraw()
	{
		
	}
}
