/*
 * Holds a static two-entry array, an ip then an iq, each built from h.a output.
 */
package com.google.android.gms.tables;

final class io {
  static final h[] a = new h[] {
      new ip(h.a("")),
      new iq(h.a(""))
  };
}
