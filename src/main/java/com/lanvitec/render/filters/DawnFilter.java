/*
 * A two-stage group: a lookup colour grade using this class's image feeds a vignette whose end is
 * 0.95.
 */
package com.lanvitec.render.filters;

import com.lanvitec.render.RenderTarget;
import com.d.a.a.gpufilter.FilterGroup;
import com.d.a.a.gpufilter.LookupFilter;

public class DawnFilter extends FilterGroup {

	private LookupFilter lookupFilter;
	private VignetteFilter vignetteFilter;
	
	public DawnFilter(RenderTarget renderTarget) {
		super(renderTarget);
		
		initFilters();
	}

	protected void initFilters() {
		lookupFilter = new LookupFilter(context, "/res/raw/lookup_dawn.png");
		addFilter(lookupFilter);
		
		vignetteFilter = new VignetteFilter(context);
		// Only the end is overridden; start and intensity keep VignetteFilter's defaults, and
		// start is later driven by frame time.
		vignetteFilter.setVignetteEnd(0.95f);
		addFilter(vignetteFilter);
		
		lookupFilter.addTarget(vignetteFilter);
		
		setLastFilter(lookupFilter);
		setFirstFilter(vignetteFilter);
	}
	
}
