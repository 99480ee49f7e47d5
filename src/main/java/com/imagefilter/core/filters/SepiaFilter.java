/*
 * Adds a sepia fragment shader to the inherited filter and feeds its one float uniform before each
 * draw.
 */
package com.imagefilter.core.filters;

import android.opengl.GLES20;

import com.lanvitec.render.RenderTarget;
import com.d.a.a.gpufilter.ShaderFilter;
import com.lanvitec.render.util.GlUtils;

/**
 * Intensity has no field of its own. It is the current frameTime, sent on every draw.
 */
public class SepiaFilter extends ShaderFilter {

	private int intensityLocation;
	
	public SepiaFilter(RenderTarget rt) {
		super(rt);
	}
	
	@Override
	protected void initProgram()
	{
		super.initProgram();
		
		// Looked up once, after super.initProgram has built the program; a missing uniform gives
		// -1, which glUniform1f ignores.
		intensityLocation = GLES20.glGetUniformLocation(getProgram(), "intensity");
	}
	
	@Override
	protected void onPreDraw(int program) {
		super.onPreDraw(program);
		
		GLES20.glUniform1f(intensityLocation, frameTime);
	}
	
	@Override
	protected String getFragmentShader() {
		return GlUtils.readResource("/res/raw/shader_frag_sepia.frag");
	}
}
