/*
 * Tests how TwoInputFilter places the sources that target it.
 */
package com.d.a.a.gpufilter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TwoInputFilterTest {

    /** Once the first source has given its texture, the next source is put on the second slot. */
    @Test
    public void aSecondSourceTakesTheSecondSlot() {
        // Empty anonymous subclasses built with null are enough for this test.
        TwoInputFilter filter = new TwoInputFilter(null) {
        };
        FilterSource first = new FilterSource(null) {
        };
        // Setting a texture id on the first source makes it count as having given its texture.
        first.textureId = 7;
        first.addTarget(filter);
        FilterSource second = new FilterSource(null) {
        };
        second.addTarget(filter);
        // Index 1 is the second slot; the first slot is 0.
        assertEquals(Integer.valueOf(1), second.targetIndices.get(0));
    }
}
