/*
 * Walks MainActivity through tab selection, the drawer and exit on back. The pager starts on page
 * 1, and btn_tab3 moves it to page 2 while moving the selected state from tab2 to tab3. After
 * btn_menu, the test redraws the decor view into a bitmap-backed canvas until DrawerLayout reports
 * the drawer open. With a single activity in the task, the first back shows msg_finish_app and
 * keeps the activity. The second back finishes it.
 */
package com.cysanix.launcher.theme.activity;

import static com.cysanix.launcher.theme.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.widget.DrawerLayout;

import com.cysanix.launcher.theme.AppTestSupport;
import com.cysanix.launcher.theme.R;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** A tab button selects its page, the menu opens the drawer, a second back exits. */
    @Test
    public void tabsDrawerAndDoubleBack() throws Exception {
        AppTestSupport.startServer();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(1, main.viewPager.getCurrentItem());

        main.findViewById(R.id.btn_tab3).performClick();
        assertEquals(2, main.viewPager.getCurrentItem());
        assertTrue(main.findViewById(R.id.btn_tab3).isSelected());
        assertFalse(main.findViewById(R.id.btn_tab2).isSelected());

        main.findViewById(R.id.btn_menu).performClick();
        // The drawer slides in as the window draws.
        final Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        // Each poll draws the window once more, so the slide advances until isDrawerOpen turns
        // true.
        waitUntil(() -> {
            main.getWindow().getDecorView().draw(canvas);
            return ((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(main.findViewById(R.id.drawer));
        });

        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // One activity makes this screen the task root; ImageDetailActivityTest.stacked uses 2 to
        // avoid this exit path.
        task.numActivities = 1;
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
        main.onBackPressed();
        assertEquals(main.getString(R.string.msg_finish_app), ShadowToast.getTextOfLatestToast());
        // The first back only warns; the activity keeps running until the next back.
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
