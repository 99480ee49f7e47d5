/*
 * Builds a two-entry h array once at class initialization, from do_ and dp instances.
 */
package com.google.android.gms.tables;

final class dn {
    static final h[] a;

    static {
        final h[] codecArr = new h[2];
        codecArr[0] = new do_(h.a(""));
        codecArr[1] = new dp(h.a(""));
        a = codecArr;
    }
}
