/*
 * Wraps a byte array in an fi subclass whose b override returns bytes computed from a fixed
 * literal.
 */
package com.google.android.gms.b;

final class gn extends fi {

  gn(byte[] bytes) {
    super(bytes);
  }

  /**
   * The returned bytes ignore the constructor argument and are rebuilt on each call.
   */
  @Override protected byte[] b() {
    return h.a("");
  }
}
