package com.cysanix.launcher.theme.activity;

import android.content.Context;

/**
 * Creates fragments on demand and stores them in the activity's cachedFiles list.
 */
class DetailPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
    final ImageDetailActivity activity;

    public DetailPagerAdapter(ImageDetailActivity activity, android.support.v4.app.FragmentManager fm, Context context) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {
        // At most one fragment is added per call, so position may not exceed the list size: with
        // size 3, position 3 adds one and returns it.
        if (this.activity.cachedFiles.size() - 1 <= position) {
            com.cysanix.launcher.theme.listing.ImageDetailFragment imageDetailFragment = new com.cysanix.launcher.theme.listing.ImageDetailFragment(this.activity.retryCount, this.activity.loadedCount);
            this.activity.cachedFiles.add(imageDetailFragment);
        }
        return (android.support.v4.app.Fragment) this.activity.cachedFiles.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return -2;
    }

    @Override
    public int getCount() {
        return ImageDetailActivity.imageList.size();
    }
}
