/*
 * Subclass of fi that hands its byte array to the superclass constructor and overrides b to return
 * the result of h.a.
 */
package com.google.android.gms.tables;

final class eg extends fi {
  eg(byte[] data) {
    super(data);
  }

  @Override
  protected byte[] b() {
    return h.a("");
  }
}
