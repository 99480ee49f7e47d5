/*
 * An edge-detection shader with its own vertex shader, fed a threshold and the input's texel size.
 * The threshold starts at 0.3 and afterwards equals frame time, while texel sizes follow real
 * input size changes.
 */
package com.lanvitec.render.filters;

import android.opengl.GLES20;

import com.lanvitec.render.RenderTarget;
import com.d.a.a.gpufilter.ShaderFilter;
import com.lanvitec.render.util.GlUtils;
import com.lanvitec.render.util.Size;

public class ThresholdEdgeDetectionFilter extends ShaderFilter {

	private float threshold;
	
	private float texelWidth;
	private float texelHeight;
	
	private int thresholdLocation;
	private int texelWidthLocation;
	private int texelHeightLocation;
	
	public ThresholdEdgeDetectionFilter(RenderTarget renderTarget) {
		super(renderTarget);
		
		// Set through the private setter; 0.3 holds until setFrameTime runs.
		setThreshold(0.3f);
	}
	
	/**
	 * Input of 1280 by 720 gives texelWidth 0.00078125 and texelHeight about 0.0013889.
	 */
	private void updateTexelSize(Size size) {
		this.texelWidth = 1.0f/size.width;
		this.texelHeight = 1.0f/size.height;
	}
	
	private void setThreshold(float newThreshold) {
		threshold = newThreshold;
	}

	@Override
	protected void initProgram() {
		super.initProgram();
		
		thresholdLocation = GLES20.glGetUniformLocation(getProgram(), "threshold");
		
		texelWidthLocation = GLES20.glGetUniformLocation(getProgram(), "texelWidth");
        texelHeightLocation = GLES20.glGetUniformLocation(getProgram(), "texelHeight");
	}
	
	@Override
	public void setFrameTime(final float frameTime) {
		super.setFrameTime(frameTime);
		
		// The threshold becomes the frameTime field itself, so 0.3 gives back the constructor
		// value.
		setThreshold(this.frameTime);
	}
	
	@Override
    protected void onPreDraw(int program) {
        super.onPreDraw(program);
        
        GLES20.glUniform1f(thresholdLocation, threshold);
        // The texel sizes upload as 0 until a qualifying size change sets them.
        GLES20.glUniform1f(texelWidthLocation, this.texelWidth);
        GLES20.glUniform1f(texelHeightLocation, this.texelHeight);
    }
    
    @Override
    protected void onInputSizeChanged(Size size, int index) {
    	// The old size is copied before the superclass handler, so the comparison sees the
    	// previous value.
    	Size previousSize = Size.create();
    	previousSize.set(inputSize);
    	
        super.onInputSizeChanged(size, index);
        
        // Only a size that differs both from the previous one and from a fresh Size recomputes the
        // texel sizes.
        if (!Size.equal(size, previousSize) && !Size.equal(size, Size.create())) {
        	updateTexelSize(size);
        }
    }
    
    @Override
    protected String getFragmentShader() {
    	return GlUtils.readResource("/res/raw/shader_frag_thresholdedgedetection.frag");
    }
    
    @Override
    protected String getVertexShader() {
    	return GlUtils.readResource("/res/raw/shader_vert_thresholdedgedetection.vert");
    }
	
}
