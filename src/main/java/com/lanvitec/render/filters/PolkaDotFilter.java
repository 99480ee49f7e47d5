/*
 * A polka-dot variant of PixellateFilter: it inherits the pixel-width and aspect-ratio uniforms
 * and adds a fixed dot scaling of 1.0 with its own fragment shader.
 */
package com.lanvitec.render.filters;

import android.opengl.GLES20;

import com.lanvitec.render.RenderTarget;
import com.lanvitec.render.util.GlUtils;

public class PolkaDotFilter extends PixellateFilter {

	private int dotScalingLocation;
	private float dotScaling;
	
	public PolkaDotFilter(RenderTarget rt) {
		super(rt);
		dotScaling = 1.0f; 
	}

	@Override
	protected void initProgram() {
		super.initProgram();
		
		// The parent's initProgram has already found the pixel-width and aspect-ratio locations in
		// this shader.
		dotScalingLocation = GLES20.glGetUniformLocation(getProgram(), "dotScaling");
	}
	
	@Override
	public void setFrameTime(final float frameTime) {
		super.setFrameTime(frameTime);
		
		// The parent's setFrameTime already applied frameTime/10; this applies the same value and
		// clamp again, so the result is unchanged.
		super.setFractionalWidthOfPixel(this.frameTime/10.0f);
	}
	
	@Override
	protected void onPreDraw(int program) {
		// The parent uploads pixel width and aspect ratio first.
		super.onPreDraw(program);
		
		GLES20.glUniform1f(dotScalingLocation, dotScaling);
	}
	
	@Override
	protected String getFragmentShader() {
		return GlUtils.readResource("/res/raw/shader_frag_polkadot.frag");
	}
}
