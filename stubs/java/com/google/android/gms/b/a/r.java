// Stand-in for the Google library's argument checks (checkNotNull).
package com.google.android.gms.b.a;

public final class r {
    public static Object a(Object o) {
        if (o == null) {
            throw new NullPointerException();
        }
        return o;
    }
}
