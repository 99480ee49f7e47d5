/*
 * Subclass of fi that hands its byte array to the superclass constructor and overrides b to return
 * the result of h.a.
 */
package com.google.android.gms.tables;

final class eh extends fi {
  eh(byte[] data) {
    super(data);
  }

  @Override
  protected byte[] b() {
    return h.a("");
  }
}
