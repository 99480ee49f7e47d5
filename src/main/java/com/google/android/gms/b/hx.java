/*
 * Holds one static array of two h entries, an hy and an hz.
 */
package com.google.android.gms.b;

final class hx {
    static final h[] a = {
        new hy(h.a("")),
        new hz(h.a("")),
    };
}
