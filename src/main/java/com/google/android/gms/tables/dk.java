/*
 * Builds a two-entry h array once at class initialization, from dl and dm instances.
 */
package com.google.android.gms.tables;

final class dk {
    static final h[] a;

    static {
        final h[] codecArr = new h[2];
        codecArr[0] = new dl(h.a(""));
        codecArr[1] = new dm(h.a(""));
        a = codecArr;
    }
}
