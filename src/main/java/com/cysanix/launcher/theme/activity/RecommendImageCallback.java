/*
 * Picasso load callback that RecommendGridAdapter attaches to each thumbnail; neither success nor
 * failure triggers any action.
 */
package com.cysanix.launcher.theme.activity;

import com.squareup.picasso.Callback;

class RecommendImageCallback implements Callback {
    final RecommendGridAdapter adapter;

    RecommendImageCallback(RecommendGridAdapter adapter) {
        this.adapter = adapter;
    }

	@Override
	public void onSuccess() {
		
	}

	@Override
	public void onError() {
		
	}
}
