/*
 * Holds one static array of two h entries, an fp and an fq, each constructed from h.a's result.
 */
package com.google.android.gms.tables;

final class fo {

    static final h[] a = {
            new fp(h.a("")),
            new fq(h.a("")),
    };
}
