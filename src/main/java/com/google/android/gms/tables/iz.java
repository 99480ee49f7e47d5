/*
 * Holds a static two-element h array: a ja, then a jb, each built from h.a bytes.
 */
package com.google.android.gms.tables;

final class iz {
    static final h[] a = new h[] {
            new ja(h.a("")),
            new jb(h.a(""))
    };
}
