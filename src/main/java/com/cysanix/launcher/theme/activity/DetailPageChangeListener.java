/*
 * Reacts to each page selection in the image detail pager by storing the new position, filling
 * that page's fragment and updating the overlay views. An item with no imagePath is loaded from
 * its ad links, with the button and text areas hidden. Any other item gets a remote path. For
 * non-local images it also gets counts, a source line and a like state, and selecting near the end
 * of the list may request more items. Each selection ends with a last-item toast when the list
 * cannot grow, and then a navigation button refresh.
 */
package com.cysanix.launcher.theme.activity;

import android.view.View;
import android.widget.Toast;

import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.model.ImageItem;
import com.cysanix.launcher.theme.util.AppUtils;
import com.cysanix.launcher.theme.util.Logger;

class DetailPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final ImageDetailActivity activity;
    /**
     * Number of selections since the last forced garbage collection.
     */
    private int pageChangeCount;

    DetailPageChangeListener(ImageDetailActivity activity) {
        this.activity = activity;
        this.pageChangeCount = 0;
    }

    @Override
    public void onPageScrolled(int pageNum, float positionOffset, int index) {
    }

    @Override
    public void onPageSelected(int pageNum) {
        this.activity.currentItemPosition = pageNum;
        // Calls System.gc on the seventh selection and then every sixth one after that. The
        // counter reaches 6 after six selections, and the seventh selection resets it, calls gc
        // and counts itself as 1.
        if (this.pageChangeCount >= 6) {
            this.pageChangeCount = 0;
            System.gc();
        }
        this.pageChangeCount++;
        // Indexes the static shared list directly. The pager count comes from the same list, so
        // pageNum is expected to be within it.
        ImageItem selectedItem = (ImageItem) ImageDetailActivity.imageList.get(pageNum);
        if (AppUtils.isNullOrEmpty(selectedItem.imagePath)) {
            // The fragment is filled only if the pager adapter has already created one at this
            // index; otherwise nothing is loaded for it here.
            if (this.activity.fragments.size() - 1 >= pageNum) {
                ((com.cysanix.launcher.theme.listing.ImageDetailFragment) this.activity.fragments.get(pageNum)).loadImageWithLink(selectedItem.ad.linkUrl, selectedItem.ad.shortLinkUrl, true);
                this.activity.buttonAreaLayout.setVisibility(View.GONE);
                this.activity.textAreaLayout.setVisibility(View.GONE);
            }
        } else {
            // originalImagePath is kept on the activity, because DetailImageLoadRunnable reads it
            // when it runs.
            this.activity.originalImagePath = this.activity.toRemoteUrl(selectedItem.imagePath);
            // For local images, the counts, source line and like button are left as they are, and
            // no more items are requested.
            if (!this.activity.isLocalImage) {
                Logger.log("##### itemList.size() : " + ImageDetailActivity.imageList.size());
                Logger.log("##### position : " + pageNum);
                // Asks for more items once the selection is within five of the end. With 20 items,
                // positions 15 to 19 qualify. No request is made while isRemind is set.
                if (ImageDetailActivity.imageList.size() - 5 <= pageNum && !this.activity.isRemind) {
                    Logger.log("##### executeListTask()");
                    this.activity.requestImageList();
                }
                this.activity.buttonAreaLayout.setVisibility(View.VISIBLE);
                this.activity.textAreaLayout.setVisibility(View.VISIBLE);
                if (!AppUtils.isNullOrEmpty(selectedItem.likeCount)) {
                    this.activity.likeCountView.setText(selectedItem.likeCount);
                }
                if (!AppUtils.isNullOrEmpty(selectedItem.wallpaperDownloadCount)) {
                    this.activity.downloadCountView.setText(selectedItem.wallpaperDownloadCount);
                }
                if (!AppUtils.isNullOrEmpty(selectedItem.viewCount)) {
                    this.activity.hitsCountView.setText(selectedItem.viewCount);
                }
                Logger.log("##### selectedModel.httpUrl : " + selectedItem.httpUrl);
                // sourceUrl is reset first so that an item without httpUrl does not keep the
                // previous item's link.
                this.activity.sourceUrl = "";
                if (this.activity.sourceView != null) {
                    if (AppUtils.isNullOrEmpty(selectedItem.httpUrl)) {
                        this.activity.sourceView.setText(this.activity.getString(R.string.source_imagnet));
                    } else {
                        this.activity.sourceUrl = selectedItem.httpUrl;
                        this.activity.sourceView.setText(String.format(this.activity.getString(R.string.source_title), selectedItem.httpUrl));
                    }
                }
                if (!AppUtils.isNullOrEmpty(selectedItem.likeYn)) {
                    if (selectedItem.likeYn.equals("Y")) {
                        this.activity.likeButton.setSelected(true);
                    } else {
                        this.activity.likeButton.setSelected(false);
                    }
                }
            }
            // Runs for both local and remote items, and only when the fragment at this index
            // already exists.
            if (this.activity.fragments.size() - 1 >= pageNum) {
                ((com.cysanix.launcher.theme.listing.ImageDetailFragment) this.activity.fragments.get(pageNum)).loadImage(selectedItem.imagePath);
            }
        }
        // The toast shows only when the last index is selected and the list can no longer grow,
        // either because reachedEnd is set or because the images are local.
        if ((this.activity.reachedEnd || this.activity.isLocalImage) && ImageDetailActivity.imageList.size() - 1 == pageNum) {
            Toast.makeText(this.activity, this.activity.getString(R.string.msg_last_item), Toast.LENGTH_SHORT).show();
        }
        this.activity.updateNavButtons();
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
