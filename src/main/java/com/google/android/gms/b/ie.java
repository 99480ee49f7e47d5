/*
 * fi subclass whose overriding b() returns h.a bytes; constructor forwards its argument.
 */
package com.google.android.gms.b;

final class ie extends fi {

    @Override
    protected byte[] b() {
        return h.a("");
    }

    ie(byte[] base) {
        super(base);
    }

}
