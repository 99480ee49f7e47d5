/*
 * A sketch-style shader with its own vertex shader. Texel sizes derived from the input size are
 * uploaded together with an intensity taken from frame time. The texel sizes change only when
 * onInputSizeChanged sees a new size that differs from a freshly created Size.
 */
package com.lanvitec.render.filters;

import android.opengl.GLES20;

import com.lanvitec.render.RenderTarget;
import com.d.a.a.gpufilter.ShaderFilter;
import com.lanvitec.render.util.GlUtils;
import com.lanvitec.render.util.Size;

public class SketchbookFilter extends ShaderFilter {

	private static String TAG = "ImageSketchbookFilter";
	
	/**
	 * Zero until the first qualifying size change.
	 */
	private float texelWidth;
	private float texelHeight;
	
	private int texelWidthLocation;
	private int texelHeightLocation;
	private int intensityLocation;
	
	public SketchbookFilter(RenderTarget renderTarget) {
		super(renderTarget);
	}
	
	private void updateTexelSize(Size size)  {
		// One texel as a fraction of the image: 640 by 480 gives 0.0015625 and about 0.0020833.
		this.texelWidth = 1.0f/size.width;
		this.texelHeight = 1.0f/size.height;
	}

	@Override
	protected void initProgram() {
		super.initProgram();
		
		texelWidthLocation = GLES20.glGetUniformLocation(getProgram(), "texelWidth");
        texelHeightLocation = GLES20.glGetUniformLocation(getProgram(), "texelHeight");
        
        intensityLocation = GLES20.glGetUniformLocation(getProgram(), "intensity");
	}
	
	@Override
    protected void onPreDraw(int program) {
        super.onPreDraw(program);
        
        GLES20.glUniform1f(texelWidthLocation, this.texelWidth);
        GLES20.glUniform1f(texelHeightLocation, this.texelHeight);
        // Intensity is the raw frameTime field.
        GLES20.glUniform1f(intensityLocation, this.frameTime);
        
    }
	
	@Override
    protected void onInputSizeChanged(Size size, int index) {
    	// Snapshot taken before the superclass handler, so an unchanged or freshly created size
    	// leaves the texel sizes alone.
    	Size previousSize = Size.create();
    	previousSize.set(inputSize);
    	
        super.onInputSizeChanged(size, index);
        
        if (!Size.equal(size, previousSize) && !Size.equal(size, Size.create())) {
        	// Uses the incoming size argument rather than inputSize.
        	updateTexelSize(size);
        }
    }
    
    @Override
    protected String getFragmentShader() {
    	return GlUtils.readResource("/res/raw/shader_frag_sketchbook.frag");
    }
    
    @Override
    protected String getVertexShader() {
    	return GlUtils.readResource("/res/raw/shader_vert_sketchbook.vert");
    }
}
