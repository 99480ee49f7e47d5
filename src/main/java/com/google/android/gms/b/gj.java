/*
 * Holds a shared static array of two h instances (gk, gl), each built from h.a's result when the
 * class is first initialized.
 */
package com.google.android.gms.b;

final class gj {

    static final h[] a = {
            new gk(h.a("")),
            new gl(h.a(""))
    };
}
