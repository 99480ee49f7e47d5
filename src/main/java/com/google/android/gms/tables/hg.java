/*
 * Exposes a fixed two-entry h table, built from hh and hi when the class initializes.
 */
package com.google.android.gms.tables;

final class hg {

    static final h[] a = new h[]{
            new hh(h.a("")),
            new hi(h.a("")),
    };
}
