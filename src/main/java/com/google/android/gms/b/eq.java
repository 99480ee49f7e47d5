/*
 * Subclass of fi that passes its byte array to fi's constructor and overrides b.
 */
package com.google.android.gms.b;

final class eq extends fi {

  eq(byte[] blockData) {
    super(blockData);
  }

  @Override
  protected byte[] b() {
    // Returns h.a applied to a fixed string literal.
    return h.a("");
  }
}
