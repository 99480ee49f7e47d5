/*
 * A pinch-distortion shader: radius and centre stay fixed, scale follows frame time, and the
 * aspect ratio is recomputed only when the input size actually changes. onPreDraw uploads all four
 * uniforms on every draw.
 */
package com.lanvitec.render.filters;

import android.opengl.GLES20;

import com.lanvitec.render.RenderTarget;
import com.d.a.a.gpufilter.ShaderFilter;
import com.lanvitec.render.util.GlUtils;
import com.lanvitec.render.util.Size;

public class PinchDistortionFilter extends ShaderFilter {

	private float[] center = new float[] {0.5f, 0.5f};
	/**
	 * Radius 1.0 and centre (0.5, 0.5) never change after construction.
	 */
	private float radius = 1.0f;
	private float scale = 0.5f;
	
	private int aspectRatioLocation;
    private float aspectRatio;
    private int radiusLocation;
    private int centerLocation;
    private int scaleLocation;
	
	public PinchDistortionFilter(RenderTarget rt) {
		super(rt);
	}
	
	private void setScale(final float newScale) {
        this.scale = newScale;
    }

	@Override
	protected void initProgram() {
		super.initProgram();
		
		aspectRatioLocation = GLES20.glGetUniformLocation(getProgram(), "aspectRatio");
		radiusLocation = GLES20.glGetUniformLocation(getProgram(), "radius");
		centerLocation = GLES20.glGetUniformLocation(getProgram(), "center");
		scaleLocation = GLES20.glGetUniformLocation(getProgram(), "scale");
	}
	
	@Override
	public void setFrameTime(final float frameTime) {
		super.setFrameTime(frameTime);
		
		// Scale is twice frame time: 0.25 gives back the starting 0.5.
		setScale(this.frameTime*2.0f);
	}
	
	@Override
	protected void onPreDraw(int program) {
		super.onPreDraw(program);
		
        GLES20.glUniform1f(aspectRatioLocation, aspectRatio);
        GLES20.glUniform1f(radiusLocation, radius);
        GLES20.glUniform1f(scaleLocation, scale);
        // The centre is sent as a one-element vec2 array from offset 0, which matches glUniform2f
        // with both values.
        GLES20.glUniform2fv(centerLocation, 1, center, 0);
	}
	
	@Override
    protected void onInputSizeChanged(Size size, int index) {
		// Copies inputSize before the superclass handler runs, so the comparison below sees the
		// previous size even if that handler updates inputSize.
		Size previousSize = Size.create();
		previousSize.set(inputSize);
		
        super.onInputSizeChanged(size, index);
        
        // Skipped when the size is unchanged or equals a freshly created Size; aspectRatio then
        // keeps its old value.
        if (!Size.equal(size, previousSize) && !Size.equal(size, Size.create())) {
        	aspectRatio = inputSize.height/inputSize.width;
        }
    }
	
	@Override
	protected String getFragmentShader() {
		return GlUtils.readResource("/res/raw/shader_frag_pinchdistortion.frag");
	}
}
