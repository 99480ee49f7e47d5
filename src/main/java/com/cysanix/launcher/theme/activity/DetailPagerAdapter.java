/*
 * Pager adapter whose page count follows the shared imageList. Its fragments live in the
 * activity's fragments list, which the layout and page change listeners also read and fill.
 */
package com.cysanix.launcher.theme.activity;

import android.content.Context;

/**
 * Creates fragments on demand and stores them in the activity's fragments list.
 */
class DetailPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
    final ImageDetailActivity activity;

    public DetailPagerAdapter(ImageDetailActivity activity, android.support.v4.app.FragmentManager fm, Context context) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {
        // Appends one fragment when position is at or past the last stored index. With 3
        // fragments, a request for position 2 adds a fourth. Only one fragment is added per call,
        // so position should be at most one past the last index, or get would throw.
        if (this.activity.fragments.size() - 1 <= position) {
            com.cysanix.launcher.theme.listing.ImageDetailFragment imageDetailFragment = new com.cysanix.launcher.theme.listing.ImageDetailFragment(this.activity.buttonAreaHeight, this.activity.textAreaHeight);
            this.activity.fragments.add(imageDetailFragment);
        }
        return (android.support.v4.app.Fragment) this.activity.fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so
        // pages are rebuilt when the list changes.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return ImageDetailActivity.imageList.size();
    }
}
