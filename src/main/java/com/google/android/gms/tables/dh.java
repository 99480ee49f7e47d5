/*
 * Builds a two-entry h array once at class initialization, from di and dj instances.
 */
package com.google.android.gms.tables;

final class dh {
    static final h[] a;

    static {
        final h[] codecArr = new h[2];
        codecArr[0] = new di(h.a(""));
        codecArr[1] = new dj(h.a(""));
        a = codecArr;
    }
}
