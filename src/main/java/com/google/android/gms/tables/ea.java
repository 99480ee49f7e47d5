/*
 * Forwards its array unchanged to the superclass and overrides b() to return h.a's result for a
 * constant string.
 */
package com.google.android.gms.tables;

final class ea extends fi {
    ea(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
