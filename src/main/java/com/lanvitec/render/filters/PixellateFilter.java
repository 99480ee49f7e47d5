/*
 * A pixellate shader. The pixel width, as a fraction of the input width, follows frame time but
 * never drops below one input pixel, and the aspect ratio tracks real size changes. PolkaDotFilter
 * extends this class and reuses both uniforms.
 */
package com.lanvitec.render.filters;

import android.opengl.GLES20;

import com.lanvitec.render.RenderTarget;
import com.d.a.a.gpufilter.ShaderFilter;
import com.lanvitec.render.util.GlUtils;
import com.lanvitec.render.util.Size;

public class PixellateFilter extends ShaderFilter {
	
	private static String TAG = "PixellateFilter";
	
	private float fractionalWidthOfPixel;
	
	private int fractionalWidthLocation;
	
	private int aspectRatioLocation;
	private float aspectRatio;
	
	public PixellateFilter(RenderTarget rt) {
		super(rt);
		// 5% of the width until setFrameTime replaces it; this starting value skips the clamp.
		fractionalWidthOfPixel = 0.05f;
	}

	@Override
	protected void initProgram() {
		super.initProgram();
		
		fractionalWidthLocation = GLES20.glGetUniformLocation(getProgram(), "fractionalWidthOfPixel");
		aspectRatioLocation = GLES20.glGetUniformLocation(getProgram(), "aspectRatio");
	}
	
	@Override
	public void setFrameTime(final float frameTime) {
		super.setFrameTime(frameTime);
		
		// Frame time over ten: 0.5 gives 0.05.
		setFractionalWidthOfPixel(this.frameTime/10.0f);
	}
	
	@Override
	protected void onPreDraw(int program) {
		super.onPreDraw(program);
		
		GLES20.glUniform1f(fractionalWidthLocation, fractionalWidthOfPixel);
		GLES20.glUniform1f(aspectRatioLocation, aspectRatio);
	}
	
	@Override
    protected void onInputSizeChanged(Size size, int index) {
		Size previousSize = Size.create();
		// The old size is copied first, so only a new, non-default size updates aspectRatio.
		previousSize.set(inputSize);
		
        super.onInputSizeChanged(size, index);
        
        if (!Size.equal(size, previousSize) && !Size.equal(size, Size.create())) {
        	aspectRatio = inputSize.height/inputSize.width;
        }
    }
	
	@Override
	protected String getFragmentShader() {
		return GlUtils.readResource("/res/raw/shader_frag_pixellate.frag");
	}
	
	protected void setFractionalWidthOfPixel(final float newValue) {
		float minValue;
		
		// The floor is one pixel of the current input width; a width of 0 falls back to 1/2048,
		// which avoids dividing by zero.
		if(this.inputSize.width != 0) {
			minValue = 1.0f/this.inputSize.width;
		} else {
			minValue = 1.0f/2048.0f;
		}
		
		// With width 640 the floor is 0.0015625, so 0.001 is raised to it and 0.05 passes
		// unchanged.
		if(newValue < minValue) {
			this.fractionalWidthOfPixel = minValue;
		} else {
			this.fractionalWidthOfPixel = newValue;
		}
    }
}
