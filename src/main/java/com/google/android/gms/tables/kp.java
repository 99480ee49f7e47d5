/*
 * Holds a static two-entry h array, a kq then a kr, both built from h.a bytes.
 */
package com.google.android.gms.tables;

final class kp {
  static final h[] a = {
    new kq(h.a("")),
    new kr(h.a("")),
  };
}
