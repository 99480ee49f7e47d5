/*
 * Passes raw bytes to fi; overriding b returns h.a applied to a string literal.
 */
package com.google.android.gms.tables;

final class ik extends fi {
  ik(byte[] rawBytes) {
    super(rawBytes);
  }

  @Override
  protected byte[] b() {
    return h.a("");
  }
}
