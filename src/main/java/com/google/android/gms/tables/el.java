/*
 * Holds one static array a of two h elements, an em and an en, each built from h.a output.
 */
package com.google.android.gms.tables;

final class el {
  static final h[] a = new h[] {
    new em(h.a("")),
    new en(h.a("")),
  };
}
