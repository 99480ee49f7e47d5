/*
 * A lookup colour-grade filter that passes this class's lookup image path to the library filter.
 */
package com.lanvitec.render.filters;

import com.lanvitec.render.RenderTarget;
import com.d.a.a.gpufilter.LookupFilter;

public class MilkyFilter extends LookupFilter {
	public MilkyFilter(RenderTarget renderTarget) {
		super(renderTarget, "/res/raw/lookup_milky.png");
	}
}
