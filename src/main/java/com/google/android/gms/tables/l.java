/*
 * Holds a static two-entry h array, an m then an n, both built from h.a bytes.
 */
package com.google.android.gms.tables;

final class l {
  static final h[] a = {
    new m(h.a("")),
    new n(h.a("")),
  };
}
