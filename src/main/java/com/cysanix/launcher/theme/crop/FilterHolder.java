/*
 * Result of FilterPresets.createFilter: an overlay drawable id, a filter node, or neither.
 */
package com.cysanix.launcher.theme.crop;

import com.d.a.a.gpufilter.FilterNode;

public class FilterHolder {
	public int drawableId;
	public FilterNode filter;
}
