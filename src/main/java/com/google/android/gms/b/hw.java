/*
 * Subclass of fi whose constructor forwards bytes upward; b() returns h.a's result.
 */
package com.google.android.gms.b;

final class hw extends fi {

    hw(byte[] base) {
        super(base);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }

}
