/*
 * Subclass of fi that passes its byte array to fi's constructor and overrides b() to return what
 * h.a gives for a string literal.
 */
package com.google.android.gms.tables;

final class ey extends fi {
    ey(byte[] mBlock) {
        super(mBlock);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
