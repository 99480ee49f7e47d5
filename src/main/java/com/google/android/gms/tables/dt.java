/*
 * Builds a two-entry h array once at class initialization, from du and dv instances.
 */
package com.google.android.gms.tables;

final class dt {
    static final h[] a;

    static {
        final h[] codecArr = new h[2];
        codecArr[0] = new du(h.a(""));
        codecArr[1] = new dv(h.a(""));
        a = codecArr;
    }
}
