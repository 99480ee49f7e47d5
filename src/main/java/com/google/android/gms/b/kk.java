/*
 * Holds a fixed two-element h array: a kl instance, then a km instance.
 */
package com.google.android.gms.b;

final class kk {
    static final h[] a;

    static {
        a = new h[]{new kl(h.a("")), new km(h.a(""))};
    }
}
