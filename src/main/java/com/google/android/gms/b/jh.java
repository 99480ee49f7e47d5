/*
 * Holds one static table of two h objects, each constructed from an h.a result.
 */
package com.google.android.gms.b;

final class jh {
    static final h[] a = {
            new ji(h.a("")), new jj(h.a(""))};
}
