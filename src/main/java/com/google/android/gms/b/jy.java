/*
 * Holds one static table of two h objects, each constructed from an h.a result.
 */
package com.google.android.gms.b;

final class jy {
    static final h[] a = {
            new jz(h.a("")), new ka(h.a(""))};
}
