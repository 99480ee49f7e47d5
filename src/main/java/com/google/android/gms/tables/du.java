/*
 * Passes its array unchanged to the superclass constructor and overrides b() to return h.a applied
 * to a constant string.
 */
package com.google.android.gms.tables;

final class du extends fi {
    du(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
