/*
 * Tests that TwoButtonDialog's cancel button closes the dialog when no cancel listener is given.
 */
package com.cysanix.launcher.theme.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.cysanix.launcher.theme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TwoButtonDialogTest {

    /** Given only an OK listener, the cancel button still closes the dialog. */
    @Test
    public void cancelClosesADialogWithOnlyAnOkListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An OK listener that does nothing, with null as the last argument.
        TwoButtonDialog dialog = new TwoButtonDialog(activity, "title", "body", new View.OnClickListener() {
            public void onClick(View v) {
            }
        }, null);
        dialog.show();
        assertTrue(dialog.isShowing());
        // performClick runs the cancel button's own handler, which must dismiss the dialog even
        // with no listener given.
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
    }
}
