/*
 * Holds one static two-element array of h, filled once when the class initializes.
 */
package com.google.android.gms.tables;

final class dw {
    static final h[] a = new h[]{new dx(h.a("")), new dy(h.a(""))};
}
