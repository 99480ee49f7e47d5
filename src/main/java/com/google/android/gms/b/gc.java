/*
 * Holds a shared static array of three h instances (gd, ge, gf), each built from h.a's result when
 * the class is first initialized.
 */
package com.google.android.gms.b;

final class gc {

    static final h[] a = {
            new gd(h.a("")),
            new ge(h.a("")),
            new gf(h.a(""))
    };
}
