package com.google.android.gms.tables;

final class hr {

    static final h[] a = new h[]{
            new hs(h.a("")),
            new ht(h.a("")),
    };
}
