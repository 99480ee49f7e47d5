/*
 * Holds a static array of two entries, an ik and an il, each built from h.a output.
 */
package com.google.android.gms.tables;

final class ij {
  static final h[] a = new h[] {
      new ik(h.a("")), new il(h.a("")),
  };
}
