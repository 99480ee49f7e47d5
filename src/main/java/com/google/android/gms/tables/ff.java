/*
 * Holds one static array of two h entries, an fg and an fh, each constructed from h.a's result.
 */
package com.google.android.gms.tables;

final class ff {
    static final h[] a = {
            new fg(h.a("")),
            new fh(h.a("")),
    };
}
