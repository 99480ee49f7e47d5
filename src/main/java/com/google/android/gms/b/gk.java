/*
 * Wraps a byte array in an fi subclass whose b override returns bytes computed from a fixed
 * literal.
 */
package com.google.android.gms.b;

final class gk extends fi {

  gk(byte[] bytes) {
    super(bytes);
  }

  /**
   * The result depends only on the literal, never on the constructor's bytes.
   */
  @Override protected byte[] b() {
    return h.a("");
  }
}
