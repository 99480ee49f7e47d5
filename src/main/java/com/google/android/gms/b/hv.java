/*
 * Subclass of fi that passes its bytes to fi and supplies b() from h.a.
 */
package com.google.android.gms.b;

final class hv extends fi {

    @Override
    protected byte[] b() {
        return h.a("");
    }

    hv(byte[] base) {
        super(base);
    }

}
