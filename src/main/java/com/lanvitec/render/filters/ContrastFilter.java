/*
 * A contrast shader: setFrameTime maps frame time to a contrast value, which onPreDraw uploads on
 * every draw.
 */
package com.lanvitec.render.filters;

import android.opengl.GLES20;

import com.lanvitec.render.RenderTarget;
import com.d.a.a.gpufilter.ShaderFilter;
import com.lanvitec.render.util.GlUtils;

public class ContrastFilter extends ShaderFilter {

	private int contrastLocation;
	
	/**
	 * Holds 1.0 until the first setFrameTime.
	 */
	private float contrast = 1.0f;
	
	public ContrastFilter(RenderTarget rt) {
		super(rt);
	}
	
	private void setContrast(final float newContrast) {
		contrast = newContrast;
	}

	@Override
	protected void initProgram()
	{
		super.initProgram();
		
		contrastLocation = GLES20.glGetUniformLocation(getProgram(), "contrast");
	}
	
	@Override
	public void setFrameTime(final float frameTime) {
		super.setFrameTime(frameTime);
		
		// Doubles the frameTime field: 0.5 gives back the starting 1.0, and 0 gives 0.
		setContrast(this.frameTime*2);
	}
	
	@Override
	protected void onPreDraw(int program) {
		super.onPreDraw(program);
		
		GLES20.glUniform1f(contrastLocation, contrast);
	}
	
	@Override
	protected String getFragmentShader() {
		return GlUtils.readResource("/res/raw/shader_frag_contrast.frag");
	}
}
