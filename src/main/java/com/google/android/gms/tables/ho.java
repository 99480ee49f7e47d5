/*
 * Exposes a fixed two-entry h table of hp and hq instances, built when the class initializes.
 */
package com.google.android.gms.tables;

final class ho {

    static final h[] a = new h[]{
            new hp(h.a("")),
            new hq(h.a(""))
    };
}
