/*
 * Holds a static one-entry h array whose entry is a ko built from h.a bytes.
 */
package com.google.android.gms.tables;

final class kn {
  static final h[] a = {
    new ko(h.a("")),
  };
}
