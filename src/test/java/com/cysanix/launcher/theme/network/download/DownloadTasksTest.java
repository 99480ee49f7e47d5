/*
 * Checks that both download tasks report a failed download with the same toast text. Each task is
 * executed on one activity with a URL the test server does not serve, and the test polls
 * ShadowToast until a toast appears. ShadowToast is reset first, so the second task's toast cannot
 * be mistaken for the first's.
 */
package com.cysanix.launcher.theme.network.download;

import static com.cysanix.launcher.theme.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Environment;

import com.cysanix.launcher.theme.AppTestSupport;
import com.cysanix.launcher.theme.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The saving tasks of the detail screens and the shuffle overlay. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTasksTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Runs the task on an image the server does not have and returns the toast it shows. */
    private static String toastOfMissingImage(AsyncTask task) throws Exception {
        ShadowToast.reset();
        // The task takes an array of URLs, and a single missing one is enough to make it fail.
        task.execute(new String[] {"https://pics.imagehost.example/imagnet/-//c1/missing.jpg"});
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** A download that fails says so, with or without the progress dialog. */
    @Test
    public void failedDownloadShowsTheFailureToast() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String failed = activity.getString(R.string.recommend_theme_download_failed);
        assertEquals(failed, toastOfMissingImage(new FileDownloadTask(activity)));
        // The second task is the variant with a progress dialog, and its failure must give the
        // same text.
        assertEquals(failed, toastOfMissingImage(new ProgressFileDownloadTask(activity)));
    }
}
