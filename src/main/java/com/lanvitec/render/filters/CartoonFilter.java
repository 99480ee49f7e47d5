/*
 * A filter group that chains this package's Gaussian blur into the toon filter, with fixed blur,
 * edge-threshold and quantization settings applied at construction.
 */
package com.lanvitec.render.filters;

import com.lanvitec.render.RenderTarget;
import com.d.a.a.gpufilter.FilterGroup;

public class CartoonFilter extends FilterGroup {
	
	private float blurRadius;
	private float edgeThreshold;
	private float quantizationLevels;

	private GaussianBlurFilter blurFilter;
	private ToonFilter toonFilter;
	
	public CartoonFilter(RenderTarget renderTarget) {
		super(renderTarget);

		initFilters();
	}

	protected void initFilters() {
		blurFilter = new GaussianBlurFilter(context);
		toonFilter = new ToonFilter(context);
		
		addFilter(blurFilter);
		addFilter(toonFilter);
		
		// The blur output becomes the toon filter's input.
		blurFilter.addTarget(toonFilter);
		
		setLastFilter(blurFilter);
		setFirstFilter(toonFilter);
		
		// 0.5 goes to both blur passes, while 0.2 and 10 go to the toon filter through its
		// package-private setters.
		blurRadius = 0.5f;
		edgeThreshold = 0.2f;	
		quantizationLevels = 10.0f;
		
		blurFilter.setBlurRadius(blurRadius);
		toonFilter.setThreshold(edgeThreshold);
		toonFilter.setQuantizationLevels(quantizationLevels);
	}
	
}
