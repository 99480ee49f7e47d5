/*
 * Hands its source bytes to fi's constructor and answers b() with a fixed h.a result.
 */
package com.google.android.gms.b;

final class jb extends fi {
    jb(byte[] source) {
        super(source);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
