/*
 * Builds a two-entry h array once at class initialization, from df and dg instances.
 */
package com.google.android.gms.tables;

final class de {
    static final h[] a;

    static {
        final h[] codecArr = new h[2];
        codecArr[0] = new df(h.a(""));
        codecArr[1] = new dg(h.a(""));
        a = codecArr;
    }
}
