/*
 * Holds one static array a of two h elements, an ep and an eq, each built from h.a output.
 */
package com.google.android.gms.tables;

final class eo {
  static final h[] a = new h[] {
    new ep(h.a("")),
    new eq(h.a("")),
  };
}
