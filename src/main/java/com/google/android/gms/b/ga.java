/*
 * Passes its byte array up to fi and overrides b() to return h.a's result.
 */
package com.google.android.gms.b;

final class ga extends fi {

    ga(byte[] pack) {
        super(pack);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
