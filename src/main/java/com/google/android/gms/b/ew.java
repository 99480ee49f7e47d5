/*
 * Holds a shared static array of two h objects, built once at class initialization.
 */
package com.google.android.gms.b;

final class ew {

  static final h[] a;

  static {
    // Each element wraps h.a output: an ex first, then an ey.
    a = new h[] {
        new ex(h.a("")),
        new ey(h.a("")) };
  }
}
