/*
 * Holds one static table of two h objects, each constructed from an h.a result.
 */
package com.google.android.gms.b;

final class js {
    static final h[] a = {
            new jt(h.a("")), new ju(h.a(""))};
}
