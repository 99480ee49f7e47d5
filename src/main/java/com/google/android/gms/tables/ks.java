/*
 * Holds a static two-entry h array, a kt then a ku, both built from h.a bytes.
 */
package com.google.android.gms.tables;

final class ks {
  static final h[] a = {
    new kt(h.a("")),
    new ku(h.a("")),
  };
}
