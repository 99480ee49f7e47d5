/*
 * Holds a shared static array of two h objects, built once at class initialization.
 */
package com.google.android.gms.b;

final class er {

  static final h[] a;

  static {
    // Each element wraps h.a output: an es first, then an et.
    a = new h[] {
        new es(h.a("")),
        new et(h.a("")) };
  }
}
