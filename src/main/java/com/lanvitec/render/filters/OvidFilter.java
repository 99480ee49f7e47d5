/*
 * A two-stage group: a lookup colour grade using this class's image feeds a vignette whose end is
 * 0.85.
 */
package com.lanvitec.render.filters;

import com.lanvitec.render.RenderTarget;
import com.d.a.a.gpufilter.FilterGroup;
import com.d.a.a.gpufilter.LookupFilter;

public class OvidFilter extends FilterGroup {

	/**
	 * Protected, so subclasses can reach both stages.
	 */
	protected LookupFilter lookupFilter;
	protected VignetteFilter vignetteFilter;
	
	public OvidFilter(RenderTarget renderTarget) {
		super(renderTarget);
		
		initFilters();
	}

	protected void initFilters() {
		lookupFilter = new LookupFilter(context, "/res/raw/lookup_ovid.png");
		addFilter(lookupFilter);
		
		vignetteFilter = new VignetteFilter(context);
		// Only the end is overridden; start and intensity keep VignetteFilter's defaults.
		vignetteFilter.setVignetteEnd(0.85f);
		addFilter(vignetteFilter);
		
		lookupFilter.addTarget(vignetteFilter);
		
		setLastFilter(lookupFilter);
		setFirstFilter(vignetteFilter);
	}
	
}
