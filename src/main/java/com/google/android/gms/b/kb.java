/*
 * Holds one static table of two h objects, each constructed from an h.a result.
 */
package com.google.android.gms.b;

final class kb {
    static final h[] a = {
            new kc(h.a("")), new kd(h.a(""))};
}
