/*
 * Holds one static array a of two h elements, an ed and an ee, each built from h.a output.
 */
package com.google.android.gms.tables;

final class ec {
  static final h[] a = new h[] {
    new ed(h.a("")),
    new ee(h.a("")),
  };
}
