/*
 * Holds one static array a of two h elements, an ej and an ek, each built from h.a output.
 */
package com.google.android.gms.tables;

final class ei {
  static final h[] a = new h[] {
    new ej(h.a("")),
    new ek(h.a("")),
  };
}
