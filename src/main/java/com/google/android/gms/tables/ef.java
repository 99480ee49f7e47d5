/*
 * Holds one static array a of two h elements, an eg and an eh, each built from h.a output.
 */
package com.google.android.gms.tables;

final class ef {
  static final h[] a = new h[] {
    new eg(h.a("")),
    new eh(h.a("")),
  };
}
