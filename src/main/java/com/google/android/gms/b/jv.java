/*
 * Holds one static table of two h objects, each constructed from an h.a result.
 */
package com.google.android.gms.b;

final class jv {
    static final h[] a = {
            new jw(h.a("")), new jx(h.a(""))};
}
