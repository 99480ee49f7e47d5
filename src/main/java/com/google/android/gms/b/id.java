/*
 * Static array holding two h values: an ie first, then an if_.
 */
package com.google.android.gms.b;

final class id {
    static final h[] a = {
        new ie(h.a("")),
        new if_(h.a("")),
    };
}
