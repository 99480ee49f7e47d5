/*
 * Tests that ZoomableImageView reads android:src from the attributes it is built with.
 */
package com.cysanix.launcher.theme.view;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZoomableImageViewTest {

    /** An image source given in the layout attributes is shown. */
    @Test
    public void inflatesWithAnImageSource() {
        // The attribute set gives android:src as a drawable reference; a non-null drawable
        // afterwards shows the constructor loaded it.
        ZoomableImageView view = new ZoomableImageView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.src, "@drawable/crop_handle").build());
        assertNotNull(view.getDrawable());
    }
}
