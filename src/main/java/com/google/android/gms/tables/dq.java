/*
 * Builds a two-entry h array once at class initialization, from dr and ds instances.
 */
package com.google.android.gms.tables;

final class dq {
    static final h[] a;

    static {
        final h[] codecArr = new h[2];
        codecArr[0] = new dr(h.a(""));
        codecArr[1] = new ds(h.a(""));
        a = codecArr;
    }
}
