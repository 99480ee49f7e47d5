/*
 * Passes its byte array up to fi and supplies b() from h.a; gc.a uses an instance as its second
 * entry.
 */
package com.google.android.gms.b;

final class ge extends fi {

    ge(byte[] pack) {
        super(pack);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
