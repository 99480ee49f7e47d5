/*
 * Runs CategoryActivity under Robolectric against the server that AppTestSupport starts. The
 * intent names board 2 and says the board holds 25 images. The first fetch fills category.images
 * with 20 items. A scroll that puts the last row on screen, followed by the idle state, must then
 * fetch the remaining items. Each check polls with waitUntil because the list fills after setup
 * returns.
 */
package com.cysanix.launcher.theme.activity;

import static com.cysanix.launcher.theme.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.AbsListView;

import com.cysanix.launcher.theme.AppTestSupport;
import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.model.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    /** A board's images come page by page; reaching the bottom loads the next page. */
    @Test
    public void listsABoardAndPagesIn() throws Exception {
        AppTestSupport.startServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class)
                .putExtra("CATEGORY_BOARD_IDX", 2).putExtra("CATEGORY_TITLE", "City").putExtra("CATEGORY_IMAGE_COUNT", 25);
        final CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        waitUntil(() -> category.images.size() == 20);
        assertEquals(74, ((ImageItem) category.images.get(0)).imageIdx);

        AbsListView grid = (AbsListView) category.findViewById(R.id.gridview);
        CategoryScrollListener scroll = new CategoryScrollListener(category);
        // These are AbsListView's (first visible, visible count, total) values: 12 + 8 = 20 equals
        // the items loaded, so the last loaded row counts as visible.
        scroll.onScroll(grid, 12, 8, 20);
        scroll.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // 25 is the count sent as CATEGORY_IMAGE_COUNT, so the second fetch adds only the last 5
        // images.
        waitUntil(() -> category.images.size() == 25);
    }
}
