/*
 * Holds a static two-element h array: an ix, then an iy, each built from h.a bytes.
 */
package com.google.android.gms.tables;

final class iw {
    static final h[] a = new h[] {
            new ix(h.a("")),
            new iy(h.a(""))
    };
}
