/*
 * A two-pass blur group that wraps the library blur filter of the same simple name, which is why
 * that type is fully qualified. The horizontalBlur output feeds verticalBlur, and setBlurRadius
 * pushes one size to both passes.
 */
package com.lanvitec.render.filters;

import com.lanvitec.render.RenderTarget;
import com.d.a.a.gpufilter.FilterGroup;

public class GaussianBlurFilter extends FilterGroup {
	
	private static String TAG = "GaussianBlurFilter";

	private float blurRadius;
	
	private com.d.a.a.gpufilter.GaussianBlurFilter horizontalBlur;
	private com.d.a.a.gpufilter.GaussianBlurFilter verticalBlur;
	
	public GaussianBlurFilter(RenderTarget renderTarget) {
		super(renderTarget);
		// Stored only; the passes receive a blur size through setBlurRadius.
		blurRadius = 1.0f;
		
		initFilters();
	}

	protected void initFilters() {
		horizontalBlur = new com.d.a.a.gpufilter.GaussianBlurFilter(context, true);
		verticalBlur = new com.d.a.a.gpufilter.GaussianBlurFilter(context, false);
		
		addFilter(horizontalBlur);
		addFilter(verticalBlur);
		
		// The horizontal pass output is the vertical pass input.
		horizontalBlur.addTarget(verticalBlur);
		
		setLastFilter(horizontalBlur);
		setFirstFilter(verticalBlur);
	}
	
	@Override
	public void setFrameTime(final float frameTime) {
		super.setFrameTime(frameTime);
		
		// Uses the raw parameter, not the field: frame time 1 gives blur size 1.5 on both passes.
		setBlurRadius(1.5f*frameTime);
	}
	
	/**
     * Applies the blur size to both blur passes, with a default value of 1.0.
     * @param radius  The blur radius.
	 */
	void setBlurRadius(final float radius) {
		blurRadius = radius;
		
		horizontalBlur.setBlurSize(radius);
		verticalBlur.setBlurSize(radius);
	}
	
}
