/*
 * Exposes a fixed two-entry h table of hk and hl instances, built when the class initializes.
 */
package com.google.android.gms.tables;

final class hj {

    static final h[] a = new h[]{
            new hk(h.a("")),
            new hl(h.a(""))
    };
}
