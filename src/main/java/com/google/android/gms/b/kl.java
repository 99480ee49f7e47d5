/*
 * Subclass of fi used as the first element of kk.a; b() returns the result of h.a.
 */
package com.google.android.gms.b;

final class kl extends fi {
    kl(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
