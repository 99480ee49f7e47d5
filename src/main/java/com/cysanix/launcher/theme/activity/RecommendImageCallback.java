package com.cysanix.launcher.theme.activity;

import com.e.b.m;

/**
 * Both overrides are empty, so this callback has no effect on the row.
 */
class RecommendImageCallback implements m {
    final RecommendGridAdapter adapter;

    RecommendImageCallback(RecommendGridAdapter gridadapter) {
        adapter = gridadapter;
    }

	@Override
	public void a() {
		
	}

	@Override
	public void b() {
		
	}
}
