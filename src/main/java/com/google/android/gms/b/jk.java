/*
 * Holds one static table of two h objects, each constructed from an h.a result.
 */
package com.google.android.gms.b;

final class jk {
    static final h[] a = {
            new jl(h.a("")), new jm(h.a(""))};
}
