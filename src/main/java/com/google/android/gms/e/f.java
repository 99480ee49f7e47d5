/*
 * Abstract owner of one c, created with this object and the clock and then marked with k(). j()
 * makes a copy of that c, calls a on every element of list c, each cast to d, with this owner and
 * the copy, and returns the copy. m() exposes the stored g, which c.e() reaches through its owner.
 */
package com.google.android.gms.e;

import com.google.android.gms.b.a.r;
import com.google.android.gms.d.ie;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class f {
    protected final c a;
    private final g b;
    private final List c;

    protected f(g store, ie clock) {
        super();

        r.a(store);

        b = store;
        c = new ArrayList();
        a = new c(this, clock);
        a.k();
    }

    protected void b(c session) {
        Iterator it = c.iterator();
        while (it.hasNext()) {
            d listener = (d) it.next();
            listener.a(this, session);
        }
    }

    protected void a(c session) {
    }

    public c j() {
        c copiedSession = a.a();
        b(copiedSession);
        return copiedSession;
    }

    public c k() {
        return a;
    }

    public List l() {
        return a.c();
    }

    protected g m() {
        return b;
    }
}
