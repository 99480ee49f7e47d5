/*
 * Holds a fixed two-element h array: a kf instance, then a kg instance.
 */
package com.google.android.gms.b;

final class ke {
    static final h[] a;

    static {
        a = new h[]{new kf(h.a("")), new kg(h.a(""))};
    }
}
