/*
 * A bulge-distortion shader with centre, radius, scale and aspect-ratio uniforms. setFrameTime
 * derives scale and radius, onInputSizeChanged derives the aspect ratio, and onPreDraw uploads all
 * four using the locations initProgram found.
 */
package com.lanvitec.render.filters;

import android.opengl.GLES20;

import com.lanvitec.render.RenderTarget;
import com.d.a.a.gpufilter.ShaderFilter;
import com.lanvitec.render.util.GlUtils;
import com.lanvitec.render.util.Size;

public class BulgeDistortionFilter extends ShaderFilter {

	/**
	 * The centre stays at (0.5, 0.5); radius and scale keep these defaults only until the first
	 * setFrameTime.
	 */
	private float[] center = new float[] {0.5f, 0.5f};
	private float radius = 0.25f;
	private float scale = 0.5f;
	
	private int aspectRatioLocation;
    private float aspectRatio;
    private int radiusLocation;
    private int centerLocation;
    private int scaleLocation;
	
	public BulgeDistortionFilter(RenderTarget rt) {
		super(rt);
	}
	
	private void setAspectRatio(float r) {
        aspectRatio = r;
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
		
		// Scale falls as frame time rises while radius grows: 0 gives scale 0.4 and radius 0, and
		// 1 gives scale 0.3 and radius 0.8.
		setScale(0.4f-this.frameTime*0.1f);
		setRadius(this.frameTime*0.8f);
	}
	
	@Override
	protected void onPreDraw(int program) {
		super.onPreDraw(program);
		
        GLES20.glUniform1f(aspectRatioLocation, aspectRatio);
        GLES20.glUniform1f(radiusLocation, radius);
        GLES20.glUniform2f(centerLocation, center[0], center[1]);
        GLES20.glUniform1f(scaleLocation, scale);
	}
	
	@Override
    protected void onInputSizeChanged(Size size, int index) {
        super.onInputSizeChanged(size, index);
        
        // Height over width of inputSize after the superclass handler, recomputed on every size
        // notification, unlike the pinch filter, which skips unchanged sizes.
        setAspectRatio(inputSize.height/inputSize.width);
    }
	
	@Override
	protected String getFragmentShader() {
		return GlUtils.readResource("/res/raw/shader_frag_bulgedistortion.frag");
	}
	
	public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
