/*
 * Subclass of fi that passes its byte array to fi's constructor and overrides b.
 */
package com.google.android.gms.b;

final class ex extends fi {

  ex(byte[] blockData) {
    super(blockData);
  }

  @Override
  protected byte[] b() {
    // Returns h.a applied to a fixed string literal.
    return h.a("");
  }
}
