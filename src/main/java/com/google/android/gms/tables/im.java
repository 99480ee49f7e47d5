/*
 * Holds a static one-entry array containing an in built from h.a output.
 */
package com.google.android.gms.tables;

final class im {
  static final h[] a = new h[] {
      new in(h.a(""))
  };
}
