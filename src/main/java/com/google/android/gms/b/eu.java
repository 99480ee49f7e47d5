/*
 * Holds a shared static array with one h object, built once at class initialization.
 */
package com.google.android.gms.b;

final class eu {

  static final h[] a;

  static {
    // The single element is an ev built from h.a output.
    a = new h[] {
        new ev(h.a("")) };
  }
}
