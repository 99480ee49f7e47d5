package com.google.android.gms.tables;

final class hu {
    static final h[] a = new h[]{
            new hv(h.a("")),
            new hw(h.a("")),
    };
}
