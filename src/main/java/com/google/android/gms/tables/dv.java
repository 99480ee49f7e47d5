/*
 * Hands its array straight to the superclass and overrides b() with h.a's result for a fixed
 * string.
 */
package com.google.android.gms.tables;

final class dv extends fi {
    dv(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
