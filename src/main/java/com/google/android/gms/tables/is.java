/*
 * Extends fi: forwards its bytes to fi and overrides b() with h.a output.
 */
package com.google.android.gms.tables;

final class is extends fi {

    is(byte[] data) {

        super(data);
    }

    @Override
    protected byte[] b() {

        return h.a("");
    }
}
