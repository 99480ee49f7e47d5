/*
 * Wraps a byte array in an fi subclass whose b override returns bytes computed from a fixed
 * literal.
 */
package com.google.android.gms.b;

final class gl extends fi {

  gl(byte[] bytes) {
    super(bytes);
  }

  /**
   * The result is the same for every instance, whatever bytes were passed in.
   */
  @Override protected byte[] b() {
    return h.a("");
  }
}
