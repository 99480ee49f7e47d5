/*
 * Subclass of fi; its constructor hands the byte array to fi, and b() returns the result of h.a.
 */
package com.google.android.gms.b;

final class kc extends fi {
    kc(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
