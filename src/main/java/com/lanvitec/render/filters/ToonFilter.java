/*
 * A toon shader with its own vertex shader. Threshold and quantization levels follow frame time,
 * texel sizes follow input size, and onPreDraw uploads all four on every draw. CartoonFilter sets
 * threshold and levels directly through the package-private setters.
 */
package com.lanvitec.render.filters;

import android.opengl.GLES20;

import com.lanvitec.render.RenderTarget;
import com.d.a.a.gpufilter.ShaderFilter;
import com.lanvitec.render.util.GlUtils;
import com.lanvitec.render.util.Size;

public class ToonFilter extends ShaderFilter {
	
	private static String TAG = "ImageToonFilter";
	
	private float texelWidth;
	private float texelHeight;
	
	private float threshold;
	private float quantizationLevels;

	private int thresholdLocation;
	private int texelWidthLocation;
	private int texelHeightLocation;
	private int quantizationLevelsLocation;
	
	public ToonFilter(RenderTarget renderTarget) {
		super(renderTarget);
		
		// Starting values, equal to what CartoonFilter applies.
		threshold = 0.2f;
		quantizationLevels = 10.0f;
		
		// Computed from inputSize as it is during construction; if width or height is 0 then,
		// float division gives Infinity rather than throwing, and the value stays until a
		// qualifying size change.
		texelWidth = 1.0f/	inputSize.width;
		texelHeight = 1.0f/inputSize.height;
	}

	@Override
	protected void initProgram() {
		super.initProgram();
		
        thresholdLocation = GLES20.glGetUniformLocation(getProgram(), "threshold");
        quantizationLevelsLocation = GLES20.glGetUniformLocation(getProgram(), "quantizationLevels");
        texelWidthLocation = GLES20.glGetUniformLocation(getProgram(), "texelWidth");
        texelHeightLocation = GLES20.glGetUniformLocation(getProgram(), "texelHeight");
	}
	
	@Override
	public void setFrameTime(final float frameTime) {
		super.setFrameTime(frameTime);
		
		// Frame time 1 gives threshold 0.5 and 10 levels, and 0 gives threshold 0 and 5 levels, so
		// non-negative frame times never give fewer than 5 levels.
		setThreshold(this.frameTime/2.0f);
		setQuantizationLevels(this.frameTime*5.0f+5.0f);
	}
	
	@Override
    protected void onPreDraw(int program) {
        super.onPreDraw(program);
        
        GLES20.glUniform1f(thresholdLocation, threshold);
        GLES20.glUniform1f(quantizationLevelsLocation, quantizationLevels);
        GLES20.glUniform1f(texelWidthLocation, texelWidth);
        GLES20.glUniform1f(texelHeightLocation, texelHeight);
    }
	
	/**
	 * Package-private, so other classes in this package can set the texel sizes from a Size.
	 */
	void updateTexelSize(Size size)  {
		this.texelWidth = 1.0f/size.width;
		this.texelHeight = 1.0f/size.height;
	}
    
    @Override
    protected void onInputSizeChanged(Size size, int index) {
    	// Same snapshot-and-compare pattern as the other size-tracking filters: only a new size
    	// that differs from a fresh Size updates the texel sizes.
    	Size previousSize = Size.create();
    	previousSize.set(inputSize);
    	
        super.onInputSizeChanged(size, index);
        
        if (!Size.equal(size, previousSize) && !Size.equal(size, Size.create())) {
        	updateTexelSize(size);
        }
    }
    
    @Override
    protected String getFragmentShader() {
    	return GlUtils.readResource("/res/raw/shader_frag_toon.frag");
    }
    
    /**
     * Values set here last only until the next setFrameTime, which overwrites both threshold and
     * levels.
     */
    void setThreshold(float newThreshold) {
    	this.threshold = newThreshold;
    }
    
    @Override
    protected String getVertexShader() {
    	return GlUtils.readResource("/res/raw/shader_vert_toon.vert");
    }
    
    void setQuantizationLevels(float newLevels) {
    	this.quantizationLevels = newLevels;
    }
}
