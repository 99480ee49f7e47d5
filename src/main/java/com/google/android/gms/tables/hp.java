/*
 * An fi subclass used in ho's table; it passes its bytes to fi and answers b from h.a.
 */
package com.google.android.gms.tables;

final class hp extends fi {

    hp(byte[] data) {
        super(data);
    }

    @Override
    protected final byte[] b() {
        return h.a("");
    }
}
