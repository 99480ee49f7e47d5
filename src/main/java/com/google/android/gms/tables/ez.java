/*
 * Holds one static array of two h entries, an fa and an fb, each constructed from h.a's result.
 */
package com.google.android.gms.tables;

final class ez {

    static final h[] a = {
            new fa(h.a("")),
            new fb(h.a("")),
    };
}
