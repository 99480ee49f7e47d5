/*
 * A shader filter whose brightness uniform follows frame time. setFrameTime stores the value,
 * initProgram finds the uniform, and onPreDraw uploads it on every draw.
 */
package com.lanvitec.render.filters;

import android.opengl.GLES20;

import com.lanvitec.render.RenderTarget;
import com.d.a.a.gpufilter.ShaderFilter;
import com.lanvitec.render.util.GlUtils;

public class BrightnessFilter extends ShaderFilter {
	
	private int brightnessLocation;
	private float brightness;
	
	public BrightnessFilter(RenderTarget rt) {
		super(rt);
		
		// Stays 0 until the first setFrameTime.
		brightness = 0.0f;
	}
	
	private void setBrightness(final float newBrightness) {
		brightness = newBrightness;
	}

	@Override
	protected void initProgram()
	{
		super.initProgram();
		
		// Looked up after super.initProgram, so getProgram refers to the built program.
		brightnessLocation = GLES20.glGetUniformLocation(getProgram(), "brightness");
	}
	
	@Override
	public void setFrameTime(final float frameTime) {
		super.setFrameTime(frameTime);
		
		// Reads the frameTime field after the superclass call; a field value of 0.5 gives
		// brightness 0.5.
		setBrightness(this.frameTime);
	}
	
	@Override
	protected void onPreDraw(int program) {
		super.onPreDraw(program);
		
		GLES20.glUniform1f(brightnessLocation, brightness);
	}
	
	@Override
	protected String getFragmentShader() {
		return GlUtils.readResource("/res/raw/shader_frag_brightness.frag");
	}
}
