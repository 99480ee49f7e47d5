/*
 * A vignette shader with start, end and intensity uniforms. Frame time is inverted and scaled
 * before it reaches the superclass, and the frameTime field afterwards becomes the vignette start.
 * End changes only through setVignetteEnd, and intensity never changes.
 */
package com.lanvitec.render.filters;

import android.opengl.GLES20;

import com.lanvitec.render.RenderTarget;
import com.d.a.a.gpufilter.ShaderFilter;
import com.lanvitec.render.util.GlUtils;

public class VignetteFilter extends ShaderFilter {
	
	private static String TAG = "ImageVignetteFilter";
	
	private float vignetteStart;
	private float vignetteEnd;
	private float intensity;
	
	private int vignetteStartLocation;
	private int vignetteEndLocation;
	private int intensityLocation;
	
	public VignetteFilter(RenderTarget renderTarget) {
		super(renderTarget);
		
		// Defaults are start 0.3, end 0.9 and intensity 0.7; DawnFilter, EspressoFilter and
		// OvidFilter override only the end.
		vignetteStart = 0.3f;
		vignetteEnd = 0.9f;
		intensity = 0.7f;
	}

	@Override
	protected void initProgram() {
		super.initProgram();
		
		// Looked up after super.initProgram, so getProgram refers to the built program.
		vignetteStartLocation = GLES20.glGetUniformLocation(getProgram(), "vignetteStart");
		vignetteEndLocation = GLES20.glGetUniformLocation(getProgram(), "vignetteEnd");
		intensityLocation = GLES20.glGetUniformLocation(getProgram(), "intensity");
	}
	
	@Override
	public void setFrameTime(final float frameTime) {
		// Passes 0.9 times (1 minus frame time): 0 gives 0.9, 0.5 gives 0.45 and 1 gives 0.
		super.setFrameTime(0.9f*(1.0f-frameTime));
		
		// Reads the frameTime field rather than the raw argument.
		setVignetteStart(this.frameTime);
	}
	
	@Override
    protected void onPreDraw(int program) {
        super.onPreDraw(program);
        
        GLES20.glUniform1f(vignetteStartLocation, vignetteStart);
        GLES20.glUniform1f(vignetteEndLocation, vignetteEnd);
        GLES20.glUniform1f(intensityLocation, intensity);
    }
    
    @Override
    protected String getFragmentShader() {
    	return GlUtils.readResource("/res/raw/shader_frag_vignette.frag");
    }
    
    void setVignetteStart(float newStart) {
    	this.vignetteStart = newStart;
    }
    
    void setVignetteEnd(float newEnd) {
    	this.vignetteEnd = newEnd;
    }
}
