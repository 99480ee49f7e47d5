/*
 * Holds a static one-element h array, whose element is an is built from h.a bytes.
 */
package com.google.android.gms.tables;

final class ir {
    static final h[] a = new h[] {
            new is(h.a(""))
    };
}
