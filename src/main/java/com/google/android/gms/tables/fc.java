/*
 * Holds one static array of two h entries, an fd and an fe, each constructed from h.a's result.
 */
package com.google.android.gms.tables;

final class fc {

    static final h[] a = {
            new fd(h.a("")),
            new fe(h.a("")),
    };
}
