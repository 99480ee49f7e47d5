/*
 * Holds a fixed two-element h array: a ki instance, then a kj instance.
 */
package com.google.android.gms.b;

final class kh {
    static final h[] a = new h[]{new ki(h.a("")), new kj(h.a(""))};
}
