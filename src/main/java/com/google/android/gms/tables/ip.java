/*
 * Extends fi: hands its bytes to fi and overrides b() with bytes from h.a.
 */
package com.google.android.gms.tables;

final class ip extends fi {

    ip(byte[] data) {

        super(data);
    }

    @Override
    protected byte[] b() {

        return h.a("");
    }
}
