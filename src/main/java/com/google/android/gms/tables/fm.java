/*
 * Holds a one-entry static h array containing an fn built from h.a's result.
 */
package com.google.android.gms.tables;

final class fm {

    static final h[] a = {
            new fn(h.a("")),
    };
}
