/*
 * Static two-element h array built once, from a j and a k.
 */
package com.google.android.gms.b;

final class i {
    static final h[] a = {
        new j(h.a("")),
        new k(h.a("")),
    };
}
