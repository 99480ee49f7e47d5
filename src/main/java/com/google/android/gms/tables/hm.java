/*
 * Exposes a one-entry h table holding an hn instance, built when the class initializes.
 */
package com.google.android.gms.tables;

final class hm {

    static final h[] a = new h[]{
            new hn(h.a(""))
    };

}
