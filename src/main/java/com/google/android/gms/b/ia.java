/*
 * Static array of two h values, constructed as an ib then an ic.
 */
package com.google.android.gms.b;

final class ia {
    static final h[] a = {
        new ib(h.a("")),
        new ic(h.a("")),
    };

}
