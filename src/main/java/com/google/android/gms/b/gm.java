/*
 * Builds, once at class initialization, a shared two-element h array holding a gn and a go.
 */
package com.google.android.gms.b;

final class gm {
  /**
   * Compiling this requires gn and go to be assignable to h.
   */
  static final h[] a = {new gn(h.a("")),
                        new go(h.a(""))};
}
