/*
 * Holds one static table of two h objects, each constructed from an h.a result.
 */
package com.google.android.gms.b;

final class jp {
    static final h[] a = {
            new jq(h.a("")), new jr(h.a(""))};
}
