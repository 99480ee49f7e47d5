/*
 * Holds a static two-element h array: an iu, then an iv, each built from h.a bytes.
 */
package com.google.android.gms.tables;

final class it {
    static final h[] a = new h[] {
            new iu(h.a("")),
            new iv(h.a(""))
    };
}
