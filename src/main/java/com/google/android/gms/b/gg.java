/*
 * Holds a shared static array of two h instances (gh, gi), each built from h.a's result when the
 * class is first initialized.
 */
package com.google.android.gms.b;

final class gg {

    static final h[] a = {
            new gh(h.a("")),
            new gi(h.a(""))
    };
}
