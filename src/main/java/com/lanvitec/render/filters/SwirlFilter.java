/*
 * A swirl shader with a fixed centre and radius and an angle driven by frame time. initProgram
 * finds the three uniforms and onPreDraw uploads them on every draw.
 */
package com.lanvitec.render.filters;

import android.opengl.GLES20;

import com.lanvitec.render.RenderTarget;
import com.d.a.a.gpufilter.ShaderFilter;
import com.lanvitec.render.util.GlUtils;

public class SwirlFilter extends ShaderFilter {

	/**
	 * Centre (0.5, 0.5) and radius 0.5 never change; angle starts at 1.0 until setFrameTime.
	 */
	private float[] center = new float[] {0.5f, 0.5f};
	private float radius = 0.5f;
	private float angle = 1.0f;
    
    private int radiusLocation;
    private int centerLocation;
    private int angleLocation;
	
	public SwirlFilter(RenderTarget rt) {
		super(rt);
	}
	
	private void setAngle(final float newAngle) {
        angle = newAngle;
    }

	@Override
	protected void initProgram() {
		super.initProgram();
		
		centerLocation = GLES20.glGetUniformLocation(getProgram(), "center");
		radiusLocation = GLES20.glGetUniformLocation(getProgram(), "radius");
		angleLocation = GLES20.glGetUniformLocation(getProgram(), "angle");
	}
	
	@Override
	public void setFrameTime(final float frameTime) {
		super.setFrameTime(frameTime);
		
		// The angle is twice frame time: 0.5 gives back the starting 1.0, and 0 gives 0.
		setAngle(this.frameTime*2.0f);
	}
	
	@Override
	protected void onPreDraw(int program) {
		super.onPreDraw(program);
		
        GLES20.glUniform2f(centerLocation, center[0], center[1]);
        GLES20.glUniform1f(radiusLocation, radius);
        GLES20.glUniform1f(angleLocation, angle);
	}
	
	@Override
	protected String getFragmentShader() {
		return GlUtils.readResource("/res/raw/shader_frag_swirl.frag");
	}
	
}
