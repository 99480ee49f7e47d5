/*
 * Keeps a static two-element h array, built once at class initialization, with ea first and eb
 * second.
 */
package com.google.android.gms.tables;

final class dz {
    static final h[] a = new h[]{new ea(h.a("")), new eb(h.a(""))};
}
