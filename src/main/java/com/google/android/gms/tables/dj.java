/*
 * Hands its byte array to fi and overrides b() to return h.a's result.
 */
package com.google.android.gms.tables;

final class dj extends fi {
    dj(final byte[] bArr) {
        super(bArr);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
