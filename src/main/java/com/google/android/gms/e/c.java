/*
 * Keeps, for one f owner, a map from classes to e instances, a list, several long values and two
 * flags. An f creates one when it is constructed and hands out copies made by a(). The copy
 * constructor rebuilds the map with a fresh instance per class and passes each one to the old
 * value's a method. g() fills f and d from b, with a nonzero e taking the place of b.a() for d,
 * and e() passes this object to the a method of the g that the owner's m returns.
 */
package com.google.android.gms.e;

import com.google.android.gms.b.a.r;
import com.google.android.gms.d.ie;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class c {
    private final f a;
    private final ie b;
    private long d;
    private long e;
    private long g;
    private long h;
    private long f;
    private final Map j;
    private final List k;
    private boolean i;
    private boolean c;

    c(c other) {
        super();

        a = other.a;
        b = other.b;
        d = other.d;
        e = other.e;
        f = other.f;
        g = other.g;
        h = other.h;
        k = new ArrayList(other.k);
        // The copy leaves i and c at false, so a copied object reports neither flag until k() or
        // g() runs on it.
        j = new HashMap(other.j.size());

        Iterator iterator = other.j.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            // Each key class gets a new reflective instance; the old value's a is called with it
            // before it is stored, so the two maps never share instances.
            e newType = c((Class) entry.getKey());
            ((e) entry.getValue()).a(newType);
            j.put(entry.getKey(), newType);
        }

    }

    c(f owner, ie clock) {
        super();

        r.a(owner);
        r.a(clock);
        a = owner;
        b = clock;
        // Fixed starting values for g and h, which the copy constructor carries over unchanged.
        g = 1800000L;
        h = 3024000000L;
        j = new HashMap();
        k = new ArrayList();
    }

    /**
     * Needs an accessible no-argument constructor; either reflective failure is rethrown as
     * IllegalArgumentException with the cause attached.
     */
    private static e c(Class dataType) {
        try {
            return (e) dataType.newInstance();
        }
        catch (InstantiationException instantiationexception) {
            throw new IllegalArgumentException("dataType doesn't have default constructor", instantiationexception);
        }
        catch (IllegalAccessException illegalaccessexception) {
            throw new IllegalArgumentException("dataType default constructor is not accessible", illegalaccessexception);
        }
    }

    public c a() {
        return new c(this);
    }

    public e a(Class dataType) {
        return (e) j.get(dataType);
    }

    public void a(long overrideStartTime) {
        e = overrideStartTime;
    }

    public void a(e dataType) {
        r.a(dataType);
        Class classOfType = dataType.getClass();
        // Only classes whose direct superclass is e are accepted; a subclass any deeper throws.
        if (classOfType.getSuperclass() != e.class)
            throw new IllegalArgumentException();

        // The stored instance for that class is fetched or created first, then passed to the
        // argument's a.
        dataType.a(b(classOfType));
    }

    /**
     * Get-or-create: a missing class gets a reflective instance that is stored, so later calls
     * return the same object.
     */
    public e b(Class className) {
        e dataType = (e) j.get(className);

        if (dataType == null) {
            dataType = c(className);
            j.put(className, dataType);
        }

        return dataType;
    }

    /**
     * Returns the map's live values view and, in c(), the list itself, so callers see and can
     * change this object's contents.
     */
    public Collection b() {
        return j.values();
    }

    public List c() {
        return k;
    }

    public long d() {
        return d;
    }

    public void e() {
        i().a(this);
    }

    public boolean f() {
        return c;
    }

    void g() {
        // Example: with e left at 0, d takes b.a(); after a(5000L), d becomes 5000 and b.a() is
        // not called.
        f = b.b();
        if (e != 0L)
            d = e;
        else
            d = b.a();

        c = true;
    }

    f h() {
        return a;
    }

    g i() {
        return a.m();
    }

    boolean j() {
        return i;
    }

    void k() {
        i = true;
    }
}
