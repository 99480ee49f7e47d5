/*
 * Holds one static table of four h objects, each constructed from an h.a result.
 */
package com.google.android.gms.b;

final class jc {
    static final h[] a = {
            new jd(h.a("")), new je(h.a("")),
            new jf(h.a("")), new jg(h.a(""))};
}
